/*
 * Hosts the main menu pages and ties their lifecycle to the app. It builds a RootActivityFacade
 * and a MenuControl around it, and routes each incoming or restored intent to a menu page.
 * Permission results for request codes 1 to 12 go to that controller. onStop may set the
 * application's ready flag, and onStart may then open VerifyPasswordActivity. Back opens an exit
 * confirmation dialog instead of closing, while onDestroy clears the root-running flag, cancels
 * any logout dialog and starts a thread running ProcessKiller.
 */
package com.NORLEFEN.NVMS7000.ui.control.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.core.ActivityTracker;
import app.account.impl.AccountBusiness;
import app.logging.Logger;
import app.ui.main.listener.BaseMenuFragment;
import app.ui.main.listener.ExitDialogCancelListener;
import app.ui.main.listener.ExitDialogOkListener;
import app.ui.main.listener.MenuControl;
import app.ui.main.listener.MenuType;
import app.ui.main.listener.ProcessKiller;
import app.ui.main.listener.RootActivityFacade;
import app.ui.helper.WindowHelper;
import app.ui.widget.CommonDialog;
import app.ui.widget.SlideMenu;
import app.player.sdk.CloudSdkGateway;
import app.player.sdk.SdkType;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.component.MyFrameLayout;
import com.NORLEFEN.NVMS7000.ui.component.VerifyPasswordActivity;

public class RootActivity extends FragmentActivity {

    /**
     * 当前页面控制器
     */
    public MenuControl pageManager = null;

    /**
     * 页面管理类-宿主
     */
    public RootActivityFacade pageHost = null;

    /**
     * 退出登录对话框
     */
    public CommonDialog logoutDialog = null;

    /**
     * 布局
     */
    public ViewGroup rootLayout = null;

    /**
     * 跳过一次onStop处理的标识
     */
    public boolean skipStop = false;

    /**
     * 触摸监听
     */
    public interface TouchListener {
        /**
         * 触摸
         */
        void onTouch();
    }

    /**
     * Called from dispatchTouchEvent on each ACTION_DOWN; null means no callback.
     */
    public TouchListener touchListener;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 横竖屏
        if (CustomApplication.getInstance().getMonitor().isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_main_new);

        rootLayout = (ViewGroup) findViewById(R.id.root_layout);
        WindowHelper.setupWindow(this, false);

        // 控制器
        this.pageHost = new RootActivityFacade(this);
        // The controller is created before handleIntent, which calls into it.
        this.pageManager = new MenuControl(pageHost);

        Intent intent = getIntent();

        if (savedInstanceState != null) {
            // On recreation, the menu that onSaveInstanceState saved under "fragment_index" is
            // copied into the intent as "switch_to_fragment", so handleIntent reopens the same
            // page.
            intent.putExtra("switch_to_fragment", (MenuType) savedInstanceState.get("fragment_index"));

            // The logged-in flag is read and then written back with the value just read.
            boolean loginAccount = AccountBusiness.getInstance().isLoggedIn();
            if (loginAccount) {
                // 重建账号状态
                AccountBusiness.getInstance().setLoggedIn(true);
            } else {
                AccountBusiness.getInstance().setLoggedIn(false);
            }
        }

        // 处理Intent
        this.handleIntent(intent);
        ActivityTracker.getInstance().setCurrentActivity(this);

        // Set here and cleared in onDestroy; SelectCountryActivity also clears it when back is
        // pressed.
        CustomApplication.getInstance().getConfig().setRootRunning(true);
        Intent intent1 = new Intent();
        // setPackage limits delivery of this broadcast to receivers in the application's own
        // package.
        intent1.setAction("com.NORLEFEN.NVMS7000.business.deviceUpdate.checkBrokenWhenLoginAPP");
        intent1.setPackage(CustomApplication.getInstance().getPackageName());
        sendBroadcast(intent1);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // 处理Intent
        this.handleIntent(intent);
    }

    /**
     * 处理Intent
     */
    public final void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        // Live view is the default only for an intent with no extras. When extras exist, the menu
        // comes from "switch_to_fragment", and Bundle.get gives null if that key is absent.
        MenuType v = MenuType.MENU_LIVE_VIEW;

        boolean isReplay = false;

        Bundle bundle = intent.getExtras();

        if (bundle != null) {
            v = (MenuType) bundle.get("switch_to_fragment");
            isReplay = bundle.getBoolean("is_need_replay_liveview", false);
        }

        // The live view replay runs only for the live view menu with "is_need_replay_liveview"
        // true. Any other case, for example live view without the flag, goes through switchMenu.
        if (v == MenuType.MENU_LIVE_VIEW && isReplay) {
            // 切换到实时视图
            pageManager.showLiveView();
        } else {
            // 切换Fragment
            pageManager.switchMenu(v);
        }
    }

    @Override
    public void onDestroy() {
        // The flag is cleared before doFinish2 finishes the activity.
        CustomApplication.getInstance().getConfig().setRootRunning(false);
        doFinish2();
        super.onDestroy();
    }

    /**
     * 根页面关闭
     */
    public void doFinish2() {
        if (logoutDialog != null) {
            logoutDialog.cancel();
        }
        finish();
        Logger.log("CustomLog", "doFinish()");
        // The new thread runs a ProcessKiller built with this activity, started after finish and
        // the log call.
        new Thread(null, new ProcessKiller(this)).start();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 保存当前菜单
        outState.putSerializable("fragment_index", BaseMenuFragment.currentMenu);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Any pending skip is cleared on each start, so setSkipStop(true) covers only a stop that
        // comes before the next start.
        skipStop = false;
        // Unlike the other screens, this one opens the password screen only when it is also the
        // top activity.
        if (CustomApplication.getInstance().isReady() && CustomApplication.getInstance().isTopActivity(this)) {
            startActivity(new Intent(RootActivity.this, VerifyPasswordActivity.class));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // A set skip flag is used up by one stop and leaves the ready flag untouched.
        if (skipStop) {
            skipStop = false;
            return;
        }
        // Outside the main process, the ready flag is set whenever the lock is enabled, and a
        // logged-in OPEN_SDK_TYPE session is also marked login-checked. In the main process it is
        // set only when the lock is enabled and the screen is off. For example, main process with
        // lock on and screen on returns with no change.
        if (!CustomApplication.getInstance().isMainProcess()) {
            if (AccountBusiness.getInstance().isLoggedIn()) { //萤石登入
                if (CloudSdkGateway.getSdkType() == SdkType.OPEN_SDK_TYPE) {
                    CustomApplication.getInstance().setLoginChecked(true);
                }
            }
            if (!CustomApplication.getInstance().getConfig().isLockEnabled()) {
                return;
            }
        } else {
            PowerManager powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            if (powerManager.isScreenOn() || !CustomApplication.getInstance().getConfig().isLockEnabled()) {
                return;
            }
        }
        // With the ready flag set, the next onStart of this, a BaseActivity subclass or
        // SelectCountryActivity opens VerifyPasswordActivity.
        CustomApplication.getInstance().setReady(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // 提示退出对话框
                createLogoutDialog().show();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 这些请求码交给页面控制器处理
        if (requestCode != 2
                && requestCode != 3
                && requestCode != 4
                && requestCode != 5
                && requestCode != 7
                && requestCode != 6
                && requestCode != 8
                && requestCode != 9
                && requestCode != 1
                && requestCode != 10
                && requestCode != 11
                && requestCode != 12) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            // Request codes 1 through 12 are passed on to the page controller; all others get the
            // default handling.
            this.pageManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * 退出应用程序对话框
     */
    public final CommonDialog createLogoutDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setTitle(R.string.kPrompt);
        // The message is the kLogoutApp string with a question mark appended.
        builder.setMessage(this.getResources().getString(R.string.kLogoutApp) + "?");
        builder.setPositiveButton(R.string.kConfirm, new ExitDialogOkListener(this));
        builder.setNegativeButton(R.string.kCancel, new ExitDialogCancelListener(this));
        return builder.create();
    }

    /**
     * 显示注销对话框
     */
    public void showLogoutProgress() {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);

        // 布局
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);

        ProgressBar progressBar = new ProgressBar(this);
        Drawable customDrawable = this.getResources().getDrawable(R.drawable.my_progress_drawable);
        progressBar.setIndeterminateDrawable(customDrawable);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.addView(progressBar, barParams);
        // 30dp converted to pixels for the current density, for example 60px at density 2.0. It is
        // used as the bar's margin on every side and as the text's top, right and bottom margins.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, this.getResources().getDisplayMetrics());
        // Set after addView, but on the same params object the bar now holds, so the margins still
        // apply at layout.
        barParams.setMargins(margin, margin, margin, margin);

        TextView textView = new TextView(this);
        textView.setText(getString(R.string.kLogoutting));
        textView.setTextColor(Color.BLACK);
        // getDimension already returns pixels, so the size is applied with the pixel unit to avoid
        // scaling it twice.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.common_textsize_small_18sp));
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(0, margin, margin, margin);
        layout.addView(textView, titleParams);

        builder.setCustomContent(layout);
        // Kept in the field so doFinish2 can cancel it when the activity is destroyed.
        this.logoutDialog = builder.createCustomView();
        this.logoutDialog.show();
    }

    /**
     * 获取页面控制器
     */
    public MenuControl getPageManager() {
        return this.pageManager;
    }

    /**
     * 获取内容布局
     */
    public FrameLayout getContentArea() {
        // getContentArea and getMainLayout both return the controller's getContentLayout result.
        return this.pageManager.getContentLayout();
    }

    /**
     * 获取侧滑菜单
     */
    public SlideMenu getDisplayConfig() {
        return this.pageManager.getSlidingMenu();
    }

    /**
     * 获取主布局
     */
    public MyFrameLayout getMainLayout() {
        return this.pageManager.getContentLayout();
    }

    /**
     * 设置触摸监听
     */
    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * 是否跳过检测
     *
     * @param value true-跳过 false-不跳过
     */
    public void setSkipStop(boolean value) {
        this.skipStop = value;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN notifies the listener, so it fires once per gesture, and every event is
        // still dispatched normally afterward.
        if (touchListener != null) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                touchListener.onTouch();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 获取根布局
     */
    public ViewGroup getRootLayout() {
        return rootLayout;
    }

    /**
     * 获取Fragment 容器
     */
    public FrameLayout getFragmentContainer() {
        // Returns the controller's title layout as the fragment container.
        return this.pageManager.getTitleLayout();
    }

    /**
     * Static access to the controller of a given instance.
     */
    public static MenuControl getPageManagerOf(RootActivity activity) {
        return activity.pageManager;
    }

}
