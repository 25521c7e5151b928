/*
 * Collects an SMS or email verification code and submits it together with the login name and
 * password passed in the intent. initData picks the hint and prompt text from the last-used
 * language and reads the "LoginName" and "LoginPassword" extras. submitVerifyCode checks that a
 * code was requested and entered, then runs VerifyCodeTask. That task shows a progress dialog,
 * sets the activity result and closes the activity. CountdownHandler redraws the resend label from
 * countdownSeconds each time it receives message 1.
 */
package com.NORLEFEN.NVMS7000.ui.control.oblatix;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.config.SystemConfig;
import app.ui.helper.DeviceInfoHelper;
import app.oblatix.adddevice.OblatixLoginTask;
import app.oblatix.adddevice.OblatixVerifySmsCloseListener;
import app.ui.widget.ToastHelper;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.control.main.BaseActivity;

/**
 * 萤石云短信验证码Activity
 */
public class OBLATIXVerifySMSActivity extends BaseActivity implements View.OnClickListener
{
    // 消息统一处理句柄类
    public class CountdownHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Only messages with what == 1 are handled; any other message is ignored.
            if (msg.what == 1)
            {
                // Reads the context field, which initData sets, so a message handled before
                // initData runs would dereference null.
                String timerTextHint = context.getResources().getString(R.string.kGetVerifyCodeAgain);
                // While seconds remain, the label is grey, disabled and shows the count; with a
                // hint of "Resend" and 30 seconds it reads "Resend(30)". At 0 or below it regains
                // the normal color and becomes clickable.
                if (countdownSeconds > 0)
                {
                    timerText.setTextColor(Color.GRAY);
                    timerText.setEnabled(false);
                    timerText.setText(String.format("%s(%d)", timerTextHint, countdownSeconds));
                }
                else
                {
                    timerText.setTextColor(context.getResources().getColor(R.color.free_registration_text_color));
                    timerText.setEnabled(true);
                    timerText.setText(timerTextHint);
                }
            }
        }
    }
    
    public class VerifyCodeTask extends OblatixLoginTask
    {
        /**
         * Assigned in onPreExecute, which AsyncTask runs on the UI thread before the background
         * work, so it is set by the time onPostExecute dismisses it.
         */
        public AlertDialog progressDialog = null;
        
        public Context context;
        
        public VerifyCodeTask(Context context, String userName, String areaCode, String uuid, String msgCode,
            boolean isChinese)
        {
            super(context, userName, areaCode, uuid, msgCode, isChinese);
            this.context = context;
        }
        
        @Override
        public void onPostExecute(Boolean aBoolean)
        {
            progressDialog.dismiss();
            // Success sets result 0 and failure sets the resultCode value; the activity closes in
            // both cases, so the caller learns the outcome only from the result.
            setResult(aBoolean ? 0 : resultCode);
            OBLATIXVerifySMSActivity.this.finish();
        }
        
        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            // Created after the parent's onPreExecute has run, on the UI thread.
            progressDialog =
                DeviceInfoHelper.createProgressDialog(OBLATIXVerifySMSActivity.this, false, false);
        }
    }
    
    // 发送短信显示标题
    public TextView titleText2;
    
    // 获取验证码
    public TextView timerText;
    
    // 验证码编辑框
    public EditText verifyCodeEditText;
    
    // 验证码确定按钮
    public Button confirmButton;
    
    // 上下文环境
    public Context context;
    
    /**
     * Constructed along with the activity on the main thread, so its handleMessage runs on the UI
     * thread.
     */
    public Handler handler = new CountdownHandler();
    
    // 倒计时秒数
    public int countdownSeconds;
    
    public String loginName;
    
    public String loginPassword;
    
    public String verifyCode;
    
    /**
     * submitVerifyCode refuses to send unless this is true; as a boolean field it starts false.
     */
    public boolean codeRequested;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sms_verify_code_layout);
        initViews();
        initData();
        bindListeners();
    }
    
    public final void initViews()
    {
        leftButton.setBackgroundResource(R.drawable.back_selector);
        rightButton.setVisibility(View.GONE);
        titleText.setText(R.string.kSMSVerifyCode);
        
        verifyCodeEditText = (EditText)this.findViewById(R.id.devicemanager_sms_verify_edittext);
        timerText = (TextView)this.findViewById(R.id.sms_verify_timer);
        titleText2 = (TextView)this.findViewById(R.id.sms_verify_title_textview);
        confirmButton = (Button)findViewById(R.id.sms_verify_code_confirm_btn);
    }
    
    public final void initData()
    {
        confirmButton.setText(R.string.kDone);
        // The handler and submitVerifyCode read this field, so it must be set before either of
        // them runs.
        context = this;
        
        // The language flag chooses between SMS and email wording for both the hint and the
        // prompt, and the same flag is later passed to the task.
        if (SystemConfig.getInstance().isLastLanguageChinese())
        {
            verifyCodeEditText.setHint(R.string.kSMSVerifyCode);
            titleText2.setText(R.string.kInputSMSVerifyCodePrompt);
        }
        else
        {
            verifyCodeEditText.setHint(R.string.kEmailVerifyCode);
            titleText2.setText(R.string.kInputEmailVerifyCodePrompt);
        }
        verifyCodeEditText.setText("");
        
        loginName = getIntent().getStringExtra("LoginName");
        loginPassword = getIntent().getStringExtra("LoginPassword");
    }
    
    public final void bindListeners()
    {
        // The back button uses its own close listener rather than this activity's onClick.
        leftButton.setOnClickListener(new OblatixVerifySmsCloseListener(this));
        confirmButton.setOnClickListener(this);
        timerText.setOnClickListener(this);
    }
    
    public final void submitVerifyCode()
    {
        if (codeRequested)
        {
            // The code is trimmed, so input made only of whitespace is rejected as empty.
            verifyCode = verifyCodeEditText.getText().toString().trim();
            if (TextUtils.isEmpty(verifyCode))
            {
                ToastHelper.makeToast(context, R.string.kVerifyCodeNotNull, Toast.LENGTH_LONG).show();
                return;
            }
            
            // Passes loginName, loginPassword, an empty string and the trimmed code in constructor
            // order, followed by the language flag.
            VerifyCodeTask verifyCodeTask =
                new VerifyCodeTask(context, this.loginName, this.loginPassword, "", this.verifyCode,
                    SystemConfig.getInstance().isLastLanguageChinese());
            // Runs on the parallel pool so the task is not queued behind other AsyncTasks.
            verifyCodeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else
        {
            // If no code was requested first, tapping confirm only shows the fetch-failed toast.
            ToastHelper.makeToast(context, R.string.kGetVerifyCodeFail, Toast.LENGTH_LONG).show();
        }
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.sms_verify_code_confirm_btn:
                submitVerifyCode();
                break;
            default:
                break;
        }
    }
    
    /**
     * These static accessors expose the countdown, context and timer label to code that holds the
     * activity.
     */
    public static int getCountdownSeconds(OBLATIXVerifySMSActivity oblatixVerifySMSActivity)
    {
        return oblatixVerifySMSActivity.countdownSeconds;
    }
    
    public static Context getContext(OBLATIXVerifySMSActivity oblatixVerifySMSActivity)
    {
        return oblatixVerifySMSActivity.context;
    }
    
    public static TextView getTimerText(OBLATIXVerifySMSActivity oblatixVerifySMSActivity)
    {
        return oblatixVerifySMSActivity.timerText;
    }
    
}
