/*
 * Shows the signed-in cloud account and offers switch and logout actions. onCreate first binds the
 * layout views, then fills them with account data, then wires the click handlers. When
 * AccountBusiness already holds a user name, only that name is shown. Otherwise an AccountLoadTask
 * fetches the full user info on a worker thread and writes it into the views in onPostExecute.
 * Logout first goes through a confirmation dialog whose confirm button is handed this activity.
 * The static getters let outside code reach the views and the handler.
 */
package com.NORLEFEN.NVMS7000.ui.control.oblatix;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.account.impl.AccountBusiness;
import app.account.impl.UserInfoWrapper;
import app.error.ErrorMessages;
import app.oblatix.adddevice.OblatixLogoutClickListener;
import app.ui.widget.CommonDialog;
import app.ui.widget.ToastHelper;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.control.main.BaseActivity;

import frame.gaia.error.ErrorRegistry;

/**
 * 萤石云账户主页Activity
 */
public class OBLATIXAccountMgrActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Filled either directly from the cached user name in loadAccountInfo or by AccountLoadTask
     * after a background fetch.
     */
    public TextView loginAccountText; // 登录账号
    
    public RelativeLayout changeAccountLayout;
    
    public LinearLayout logoutLayout; // 注销登陆账号
    
    /**
     * This field and the two below are filled only by AccountLoadTask; when a cached user name
     * exists they keep whatever the layout shows.
     */
    public TextView areaIdText;
    
    public TextView nickNameText;
    
    public TextView avatarUrlText;
    
    /**
     * Created when the activity object is constructed on the main thread, so anything posted to it
     * runs on the UI thread; other code reaches it through getHandler.
     */
    public Handler handler = new Handler();
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oblatix_account_manager);
        // Must run before loadAccountInfo and bindListeners, which dereference the view fields set
        // here and would hit null otherwise.
        initViews(); // 初始化控件
        loadAccountInfo(); // 加载帐号信息
        bindListeners(); // 绑定监听器
    }
    
    public final void initViews()
    {
        leftButton.setBackgroundResource(R.drawable.back_selector);
        rightButton.setVisibility(View.GONE);
        titleText.setText(R.string.kAccountManage);
        
        loginAccountText = (TextView)findViewById(R.id.tv_oblatix_login_account);
        changeAccountLayout = (RelativeLayout)findViewById(R.id.rl_oblatix_accmgr_change_click);
        logoutLayout = (LinearLayout)findViewById(R.id.ll_oblatix_accmgr_logout);
        areaIdText = (TextView)findViewById(R.id.tv_oblatix_login_AreaID);
        nickNameText = (TextView)findViewById(R.id.tv_oblatix_login_nick_name);
        avatarUrlText = (TextView)findViewById(R.id.tv_oblatix_login_AvatarUrl);
    }
    
    public final void loadAccountInfo()
    {
        String userName = AccountBusiness.getInstance().getUserName();
        // A null or empty name both count as not cached, so either case starts the background load
        // instead of showing an empty label.
        if (!TextUtils.isEmpty(userName))
        {
            loginAccountText.setText(userName);
        }
        else
        {
            // THREAD_POOL_EXECUTOR runs the task alongside other AsyncTasks instead of queueing it
            // behind them on the default serial executor.
            new AccountLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
    
    public final void bindListeners()
    {
        changeAccountLayout.setOnClickListener(this);
        logoutLayout.setOnClickListener(this);
        // The back button shares this listener; onClick tells the three views apart by their ids.
        leftButton.setOnClickListener(this);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        
    }
    
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.base_left_button:
            {
                finish();
                break;
            }
            case R.id.rl_oblatix_accmgr_change_click:// 切换帐号
            {
                // Switching account logs out at once, with no confirmation, unlike the logout row
                // below.
                AccountBusiness.getInstance().logout();
                break;
            }
            case R.id.ll_oblatix_accmgr_logout:// 注销
            {
                CommonDialog.Builder builder = new CommonDialog.Builder(this);
                builder.setTitle(R.string.kPrompt);
                builder.setMessage(R.string.kConfirmLogout);
                // The confirm action is delegated to OblatixLogoutClickListener, which receives
                // this activity; the cancel button gets no listener.
                builder.setPositiveButton(R.string.kConfirm, new OblatixLogoutClickListener(this));
                builder.setNegativeButton(R.string.kCancel, null);
                builder.show();
                break;
            }
            default:
            {
                break;
            }
        }
    }
    
    /**
     * doInBackground stores either the user info or an error text in the fields below, and
     * onPostExecute reads them back on the UI thread.
     */
    private class AccountLoadTask extends AsyncTask<Object, Object, Boolean>
    {
        public UserInfoWrapper account;
        
        public String errorMessage;
        
        @Override
        public void onPostExecute(Boolean isSuccess)
        {
            // isSuccess is true only when getUserInfo returned non-null, so account is never null
            // in this branch.
            if (isSuccess)
            {
                getLoginAccountText(OBLATIXAccountMgrActivity.this).setText(account.getUsername());
                getNickNameText(OBLATIXAccountMgrActivity.this).setText(account.getNickname());
                getAreaIdText(OBLATIXAccountMgrActivity.this).setText(account.getAreaDomain());
                getAvatarUrlText(OBLATIXAccountMgrActivity.this).setText(account.getAvatarUrl());
            }
            else
            {
                ToastHelper.showToast(OBLATIXAccountMgrActivity.this, errorMessage, 0);
            }
        }
        
        @Override
        public Boolean doInBackground(Object... params)
        {
            account = AccountBusiness.getInstance().getUserInfo();
            if (account != null)
            {
                return true;
            }
            else
            {
                // The error text is built from ErrorRegistry's current error right after the
                // failed call, on the same worker thread.
                errorMessage = ErrorMessages.getInstance().describe(ErrorRegistry.getCurrentError());
                return false;
            }
        }
    }
    
    /**
     * These static accessors let AccountLoadTask, and any other class holding the activity, reach
     * its private-looking state through one call each.
     */
    public static TextView getLoginAccountText(OBLATIXAccountMgrActivity activity)
    {
        return activity.loginAccountText;
    }
    
    public static TextView getNickNameText(OBLATIXAccountMgrActivity activity)
    {
        return activity.nickNameText;
    }
    
    public static TextView getAreaIdText(OBLATIXAccountMgrActivity activity)
    {
        return activity.areaIdText;
    }
    
    public static TextView getAvatarUrlText(OBLATIXAccountMgrActivity activity)
    {
        return activity.avatarUrlText;
    }

    public static Handler getHandler(OBLATIXAccountMgrActivity activity)
    {
        return activity.handler;
    }
    
}
