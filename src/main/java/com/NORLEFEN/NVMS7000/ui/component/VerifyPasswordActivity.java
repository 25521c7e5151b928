/*
 * Locks the app behind either the stored password or, when fingerprint unlock is switched on in
 * settings and at least one finger is enrolled, a fingerprint dialog. onStart picks the path each
 * time the activity becomes visible, and onStop dismisses the dialog and cancels the pending scan,
 * so every return starts a fresh attempt. Typing and fingerprint success end the same way: the
 * application's ready flag is cleared, LoadingActivity is relaunched with IS_FROM_VERIFY and the
 * notification flag when this screen was opened from loading, and the activity finishes.
 */
package com.NORLEFEN.NVMS7000.ui.component;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.config.SystemConfig;
import app.ui.widget.CommonDialog;
import app.ui.widget.ShowKeyboardRunnable;
import app.ui.widget.VerifyPasswordCancelListener;
import app.ui.widget.VerifyPasswordCloseListener;
import app.common.lib.ui.widget.fingerprint.CryptoWrapper;
import app.logging.Logger;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.control.loading.LoadingActivity;

/**
 * Registers itself as the password field's TextWatcher, so each edit is checked at once and there
 * is no submit button.
 */
public class VerifyPasswordActivity extends Activity implements TextWatcher {
    private static final String Tag="VerifyPasswordActivity";

    public ClearEditText passwordInput;
    public TextView enterPasswordText;
    public FingerprintManagerCompat fingerprintManager=null;
    public boolean fromLoading=false;
    public boolean fromNotification=false;
    public Dialog fingerprintDialog;
    /**
     * Created in onStart only on the fingerprint path; it must exist before startFingerprintAuth
     * passes it to authenticate.
     */
    public AuthCallback authCallback=null;
    public TextView errorText;
    public View divider;
    /**
     * Null means no scan is pending. A cancelled signal is dropped rather than reused, so the next
     * startFingerprintAuth makes a new one.
     */
    public CancellationSignal cancelSignal=null;

    public final void requestPasswordFocus(){
        // Posted 200 ms later rather than run at once; the runnable is given the activity, not the
        // field.
        passwordInput.postDelayed(new ShowKeyboardRunnable(VerifyPasswordActivity.this),200);
    }


    /**
     * A missing intent and a missing extra both read as false.
     */
    public final boolean readFromLoadingExtra(Intent intent){
        if (intent==null)
            return false;
        return intent.getBooleanExtra("IS_FROM_LOADING",false);
    }
    public final boolean readFromNotificationExtra(Intent intent){
        if (intent==null)
            return false;
        return intent.getBooleanExtra("is_from_notification",false);
    }
    /**
     * Builds a new CryptoWrapper for each attempt and reuses the current signal only if one is
     * still pending. With a null handler the compat manager delivers callbacks on the main thread.
     * Any exception, such as a cipher setup failure, is logged and shown as a toast while the
     * dialog stays open.
     */
    public final void startFingerprintAuth(){
        try{
            CryptoWrapper wrapper=new CryptoWrapper();
            if (cancelSignal==null)
                cancelSignal=new CancellationSignal();
            fingerprintManager.authenticate(wrapper.getCipher(),0,cancelSignal,authCallback,null);
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(this,R.string.kCheckTouchIDFailed,Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Cancelling and nulling together make a second call a no-op, which onStop relies on after
     * success has already cleared the signal.
     */
    public final void cancelFingerprintAuth(){
        if (cancelSignal!=null){
            cancelSignal.cancel();
            cancelSignal=null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tablets are locked to sensor landscape and phones to portrait before the layout is
        // inflated.
        setRequestedOrientation(
                CustomApplication.getInstance().getMonitor().isTablet() ?ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_verify_password);
        fromLoading=readFromLoadingExtra(getIntent());
        fromNotification=readFromNotificationExtra(getIntent());
        ((ImageView)findViewById(R.id.base_left_button)).setVisibility(View.INVISIBLE);
        ((ImageView)findViewById(R.id.base_right_button)).setVisibility(View.INVISIBLE);
        TextView titleText=(TextView)findViewById(R.id.base_center_title);
        titleText.setText(R.string.kEnterPassword);
        passwordInput=(ClearEditText)findViewById(R.id.password);
        passwordInput.addTextChangedListener(this);
        // Applied only when isLargeScreen reports a large layout.
        if (isLargeScreen())
            passwordInput.setImeOptions(268435456);// IME_FLAG_NO_EXTRACT_UI
    }
    public final boolean isLargeScreen(){
        // Masks out the size bucket of screenLayout and accepts any bucket at or above 3 (written
        // 4-1).
        return (getResources().getConfiguration().screenLayout&Configuration.SCREENLAYOUT_SIZE_MASK)>=4-1;
    }
    @Override
    public void onStart() {
        super.onStart();
        Logger.info(Tag, "VerifyPasswordActivity onStart");
        boolean isEnabled=SystemConfig.getInstance().getFingerPrint();
        fingerprintManager=FingerprintManagerCompat.from(this);
        // Both conditions are needed; with the setting on but nothing enrolled the user falls back
        // to typing, with the keyboard raised.
        if (isEnabled&&fingerprintManager.hasEnrolledFingerprints()){
            showFingerprintDialog();
            // The callback is created after the dialog is shown but before authentication starts,
            // because startFingerprintAuth hands it to the manager.
            authCallback=new AuthCallback();
            if (fingerprintDialog.isShowing())
                startFingerprintAuth();
        }
        else
            requestPasswordFocus();
    }

    @Override
    public void onBackPressed() {
        // Back does not return to the activity underneath: it starts the home screen in a new task
        // and finishes this one.
        Intent intent=new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The dialog exists only if the fingerprint path ran, so the cancel happens inside the
        // same guard.
        if (fingerprintDialog!=null){
            Logger.info(Tag, "VerifyPasswordActivity onStop");
            fingerprintDialog.dismiss();
            cancelFingerprintAuth();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Compares the whole field with the configured password after every change. For example,
        // with a password of four characters the fourth correct keystroke unlocks immediately.
        if (passwordInput.getText().toString().equals(CustomApplication.getInstance().getConfig().getPassword())){
            hideKeyboard();
            // Cleared on both unlock paths before any activity is launched.
            CustomApplication.getInstance().setReady(false);
            if (fromLoading){
                Intent intent=new Intent(this,LoadingActivity.class);
                intent.putExtra("IS_FROM_VERIFY",true);
                intent.putExtra("is_from_notification",fromNotification);
                startActivity(intent);
            }
            finish();
        }
    }

    public void afterTextChanged(Editable s) {

    }
    public final void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm!=null){
            imm.hideSoftInputFromWindow(passwordInput.getWindowToken(),0);
        }
    }
    /**
     * The dialog opens showing only the fingerprint prompt. The enter-password link and its
     * divider stay hidden until showErrorMessage reveals them after the first failure.
     */
    public final void showFingerprintDialog(){
        View dialogContent= LayoutInflater.from(this).inflate(R.layout.fingerprint_dialog_content,null);
        CommonDialog.Builder builder=new CommonDialog.Builder(this);
        builder.setLightTheme(true);
        builder.setCustomContent(dialogContent);
        fingerprintDialog=builder.createCustomView();
        errorText=(TextView)dialogContent.findViewById(R.id.fingerprint_error_description);
        errorText.setText(R.string.kInputTouchID);
        enterPasswordText=(TextView)dialogContent.findViewById(R.id.fingerprint_enter_password);
        divider=dialogContent.findViewById(R.id.fingerprint_enter_password_divider);
        TextView cancel_textview=(TextView)dialogContent.findViewById(R.id.fingerprint_cancel_textview);
        enterPasswordText.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        enterPasswordText.setOnClickListener(new VerifyPasswordCancelListener(this));
        cancel_textview.setOnClickListener(new VerifyPasswordCloseListener(this));
        fingerprintDialog.show();
    }
    /**
     * Reveals the password fallback, then replaces the prompt with the given message.
     */
    public final void showErrorMessage(int resId){
        enterPasswordText.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
        if (errorText!=null)
            errorText.setText(resId);
    }
    /**
     * Failure and help both show the generic failure text. Errors are routed through
     * showAuthError, and success unlocks exactly as typing the password does.
     */
    private class AuthCallback extends FingerprintManagerCompat.AuthenticationCallback{
        @Override
        public void onAuthenticationFailed() {
            super.onAuthenticationFailed();
            Logger.info(Tag,"VerifyPasswordActivity AuthenticationCallback onAuthenticationFailed");
            showErrorMessage(R.string.kCheckTouchIDFailed);

        }

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            super.onAuthenticationError(errMsgId, errString);
            Logger.info(Tag,"VerifyPasswordActivity AuthenticationCallback onAuthenticationError:"+errMsgId);
            showAuthError(errMsgId);
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            super.onAuthenticationHelp(helpMsgId, helpString);
            Logger.info(Tag,"VerifyPasswordActivity AuthenticationCallback onAuthenticationHelp");
            showErrorMessage(R.string.kCheckTouchIDFailed);

        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);
            Logger.info(Tag,"VerifyPasswordActivity AuthenticationCallback onAuthenticationSucceeded");
            fingerprintDialog.dismiss();
            // Nulled without cancelling because the scan has already finished, so the
            // cancelFingerprintAuth call in onStop finds nothing to cancel.
            cancelSignal=null;
            CustomApplication.getInstance().setReady(false);
            if (fromLoading){
                Intent intent=new Intent(VerifyPasswordActivity.this,LoadingActivity.class);
                intent.putExtra("IS_FROM_VERIFY",true);
                intent.putExtra("is_from_notification",fromNotification);
                startActivity(intent);
            }
            finish();
        }
    }
    /**
     * Maps an error code to a message. CANCELED only drops the signal, LOCKOUT shows the lockout
     * warning, and the four hardware, space, timeout and processing errors show the generic
     * failure, so TIMEOUT also reveals the password link. Any other code is ignored.
     */
    public final void showAuthError(int errMsgId){
        int resId;
        switch (errMsgId){
            case FingerprintManager.FINGERPRINT_ERROR_CANCELED:
                cancelFingerprintAuth();
                return;
            case FingerprintManager.FINGERPRINT_ERROR_LOCKOUT:
                resId=R.string.kTouchIDLockoutWarning;
                break;
            case FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE:
            case FingerprintManager.FINGERPRINT_ERROR_NO_SPACE:
            case FingerprintManager.FINGERPRINT_ERROR_TIMEOUT:
            case FingerprintManager.FINGERPRINT_ERROR_UNABLE_TO_PROCESS:
                resId=R.string.kCheckTouchIDFailed;

                break;
            default:
                return;
        }
        showErrorMessage(resId);
    }

}
