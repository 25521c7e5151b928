/*
 * Collects a verification code, typed twice, for the device passed in the launching intent, then
 * hands it with an account name to a HikConnectEnabler. onCreate runs initData, initViews and
 * initListeners in that order, so the device and enabler exist before the confirm listener uses
 * them, and the views exist before listeners are attached. On confirm, the keyboard is hidden and
 * checkVerificationCode validates both fields. A loading dialog is then shown and stored in
 * loadingDialog, and enableHikConnect passes the device, code and account on with a
 * HikConnectResultCallback built on this activity. The static accessors expose loadingDialog and
 * sadpDevice to code that holds only the activity instance.
 */
package com.NORLEFEN.NVMS7000.ui.control.devices.sadp.hikconnect;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.account.impl.AccountBusiness;
import app.config.SystemConfig;
import app.ui.dialogs.hikconnect.HikConnectResultCallback;
import base.app.core.ui.control.devices.sadp.hikconnect.HikConnectEnabler;
import app.ui.widget.CustomDialog;
import app.ui.widget.ToastHelper;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.entity.SADPDevice;
import com.NORLEFEN.NVMS7000.ui.control.main.BaseActivity;

import java.util.Locale;

public class EnableHikConnectActivity extends BaseActivity {

    public LinearLayout verificationCodeRuleLayout = null;
    public LinearLayout verificationLayout = null; //verificationCode
    public EditText verificationCodeEdit = null;
    public LinearLayout confirmLayout = null; //inputAgain
    public EditText confirmCodeEdit = null;
    public TextView disclaimerView = null;
    public Button confirmButton = null;
    /**
     * Created once in initData and reused by every confirm tap.
     */
    public HikConnectEnabler hikConnectEnabler = null;
    /**
     * Replaced with a new loading dialog on each confirm that passes validation; also readable and
     * replaceable from outside through getDialog and setDialog.
     */
    public AlertDialog loadingDialog = null;
    /**
     * Read from the intent extras in initData and stays null until then.
     */
    public SADPDevice sadpDevice = null;

    /**
     * The activity is taken as an argument rather than used as this, so a holder of the instance
     * can reach the field.
     */
    public static AlertDialog getDialog(EnableHikConnectActivity activity) {
        return activity.loadingDialog;
    }

    public static void setDialog(EnableHikConnectActivity activity, AlertDialog dialog) {
        activity.loadingDialog = dialog;
    }

    public static SADPDevice getDevice(EnableHikConnectActivity activity) {
        return activity.sadpDevice;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_p2p_activity);
        initData();
        initViews();
        initListeners();
    }

    /**
     * 获取参数
     */
    public final void initData() {
        // getExtras returns null when the intent has no extras, so the activity must be started
        // with a bundle holding the device under "addp_bundle".
        Bundle bundle = getIntent().getExtras();
        sadpDevice = bundle.getParcelable("addp_bundle");
        hikConnectEnabler = new HikConnectEnabler();
    }

    /**
     * 页面控件初始化
     */
    public final void initViews() {
        // Focus goes to the back button, making it the first control reached by key navigation.
        leftButton.setBackgroundResource(R.drawable.back_selector);
        leftButton.setFocusable(true);
        leftButton.requestFocus();

        rightButton.setVisibility(View.GONE);

        titleText.setText(this.getString(R.string.kDeviceVerifyCode));

        verificationCodeRuleLayout = (LinearLayout) findViewById(R.id.cloud_p2p_verification_code_rule_layout);
        verificationLayout = (LinearLayout) findViewById(R.id.cloud_p2p_verification_layout);
        verificationCodeEdit = (EditText) findViewById(R.id.cloud_p2p_verification_edittext);
        confirmLayout = (LinearLayout) findViewById(R.id.cloud_p2p_verification_conform_layout);
        confirmCodeEdit = (EditText) findViewById(R.id.cloud_p2p_verification_confirm_edittext);
        disclaimerView = (TextView) findViewById(R.id.cloud_p2p_disclaimer);
        confirmButton = (Button) findViewById(R.id.cloud_p2p_confirm_button);

        // The disclaimer is a localized resource string; only part of it becomes a link, and which
        // part depends on the locale.
        String url = getResources().getString(R.string.kVerificationCodeDisclaimerTip);
        SpannableString spStr = new SpannableString(url);//定义hyperlink
        // For a language ending in "zh" with country "CN", the link covers the last six
        // characters; for a 20-character string that is characters 14 to 19.
        Locale currentLoc = getResources().getConfiguration().locale;// 获取当前手机语言类型
        //判断系统语言是否为简体中文
        if (currentLoc.getLanguage().endsWith("zh") && currentLoc.getCountry().equals("CN")) { // 语言为中文
            //使部分字符串加上超链接
            spStr.setSpan(new URLSpan("https://www.hik-connect.com/views/terms/termsofservice.html"), url.length() - 6, url.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // For other locales the link spans characters 16 up to, but not including, 32, so the
            // localized string must be at least 32 characters long for setSpan to accept the
            // range.
            spStr.setSpan(new URLSpan("https://www.hik-connect.com/views/terms/termsofservice.html"), 16, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        disclaimerView.setText(spStr);
        // LinkMovementMethod makes the URLSpan respond to taps; without it the span is drawn but
        // clicking does nothing.
        disclaimerView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 页面事件注册
     */
    public final void initListeners() {
        initBackListener();
        initConfirmListener();
    }

    /**
     * 返回按钮事件
     */
    public final void initBackListener() {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EnableHikConnectActivity.this.finish();
            }
        });
    }

    /**
     * 确认按钮事件
     */
    public final void initConfirmListener() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before validation, whether or not the input passes.
                hideSoftInput(v);
                String verificaitonCode = verificationCodeEdit.getText().toString();
                String verificaitonConfirmCode = confirmCodeEdit.getText().toString();
                if (checkVerificationCode(sadpDevice, verificaitonCode, verificaitonConfirmCode)) {
                    // The cancel listener is empty, so cancelling only affects the dialog and does
                    // not stop the enable call.
                    loadingDialog = CustomDialog.showLoadingDialog(EnableHikConnectActivity.this, R.string.kLoading, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }
                    });
                    // The account is resolved by priority: the logged-in user's name, else the
                    // stored account username if SystemConfig has one, else null is passed on.
                    String account = null;
                    if (AccountBusiness.getInstance().isLoggedIn()) {
                        account = AccountBusiness.getInstance().getUserName();
                    } else if (SystemConfig.getInstance().hasAccount()) {
                        account = SystemConfig.getInstance().getSp7AccountUsername();
                    }

                    // Only the first field's code is sent; validation has already made it equal to
                    // the confirmation.
                    enableHikConnect(sadpDevice, verificaitonCode, account);
                }
            }
        });
    }

    /**
     * 隐藏软键盘
     */
    public final void hideSoftInput(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 验证码校验
     */
    public final boolean checkVerificationCode(SADPDevice device, String vericaitonCode, String vericaitonConfirmCode) {
        // Checks run in order and each failing branch shows one toast and returns. For example,
        // "12345" typed twice passes the empty and match checks and then fails the length check,
        // while "abcdef" against "abcdeg" fails the match check before length is tested.
        if (TextUtils.isEmpty(vericaitonCode) || TextUtils.isEmpty(vericaitonConfirmCode)) {
            ToastHelper.showToast(this, R.string.kVerifyCodeNotNull, Toast.LENGTH_SHORT);
            return false;
        } else if (!vericaitonCode.equals(vericaitonConfirmCode)) {
            ToastHelper.showToast(this, R.string.kVerficaitonCodeNotMatch, Toast.LENGTH_SHORT);
            return false;
        } else if (vericaitonCode.length() < 6) {
            ToastHelper.showToast(this, R.string.kVerificationCodeLimiteTip, Toast.LENGTH_SHORT);
            return false;
        }

        return true;
    }

    /**
     * 开启Hik-Connect
     */
    public final void enableHikConnect(final SADPDevice device, String vericaitonCode, String oblatixAccount) {
        // The outcome is handled by the HikConnectResultCallback constructed with this activity.
        hikConnectEnabler.enable(device, vericaitonCode, oblatixAccount, new HikConnectResultCallback(this));
    }
}
