/*
 * Collects a new password for the fixed "admin" account, shows its strength, and activates a
 * device with it. ActivateTask calls either SadpDiscovery.resetDevice or
 * AccountManager.activateDevice, depending on the from_sadp_key extra. The task uses the current
 * device of SADPDeviceInfoActivity or LocalDeviceInfoActivity and reads the password field, so
 * that field must hold the entered password before the task runs. On success, or on the
 * HCNetSdkError 252 case, the activity finishes with RESULT_OK and an activate_status extra of 0
 * or 1. Any other failure shows a toast with the error's description.
 */
package com.NORLEFEN.NVMS7000.ui.control.devices.activatedevice;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.widget.ToastHelper;
import app.device.activation.ui.ActivateClickListener;
import app.device.activation.ui.CancelClickListener;
import app.device.activation.ui.PasswordFocusListener;
import app.device.activation.ui.PasswordStrengthWatcher;
import app.device.business.AccountManager;
import app.melnedex.SadpDiscovery;
import app.error.ErrorMessages;
import frame.gaia.error.ErrorPair;
import frame.gaia.error.ErrorRegistry;
import app.device.manager.DeviceManager;
import app.ui.helper.DeviceInfoHelper;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.component.PasswordLevelView;
import com.NORLEFEN.NVMS7000.ui.control.devices.adddevices.LocalDeviceInfoActivity;
import com.NORLEFEN.NVMS7000.ui.control.devices.sadp.SADPDeviceInfoActivity;
import com.NORLEFEN.NVMS7000.ui.control.main.BaseActivity;

/**
 * Activate the equipment
 */
public class ActivateDeviceActivity extends BaseActivity{
    public TextView usernameText = null;
    public EditText passwordEdit = null;
    /**
     * Read only when the strength level is zero or below, to choose whether the invalid-password
     * text appears.
     */
    public boolean passwordInvalid = false;
    public EditText confirmPasswordEdit = null;
    public View passwordLevelLayout = null;
    public TextView passwordInvalidText = null;
    public PasswordLevelView passwordLevelView = null;
    public TextView passwordLevelText = null;
    public TextView comparePasswordText = null;
    public Button confirmButton = null;

    public Dialog progressDialog = null;

    /**
     * Read on the background thread by ActivateTask and, on success, written onto the local device
     * record.
     */
    public String password = null;

    // True when the activity was started with the from_sadp_key extra set
    public boolean fromSadp = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.localdevice_activate_device_activity);
        
        Intent intent = getIntent();
        if(intent != null){
            // Without the extra, or with no intent at all, fromSadp stays false and the
            // local-device activation path is used.
            fromSadp = intent.getBooleanExtra("from_sadp_key", false);
        }
        setupTitle();
        bindViews();
        bindListeners();
    }

    /**
     * Set title
     * */
    public final void setupTitle() {
        rightButton.setVisibility(View.INVISIBLE);
        titleText.setText(R.string.kCreatePassword);
    }

    /**
     * Initialize the control
     * */
    public final void bindViews() {
        usernameText = (TextView) findViewById(R.id.username_value);
        // The account name is fixed, so only the password is collected here.
        usernameText.setText("admin");

        passwordEdit = (EditText) findViewById(R.id.password_edittext);
        confirmPasswordEdit = (EditText) findViewById(R.id.confirm_password_edittext);
        passwordInvalidText = (TextView) findViewById(R.id.password_invalid_textview);
        passwordLevelLayout = (LinearLayout) findViewById(R.id.password_level_layout);
        passwordLevelView = (PasswordLevelView) findViewById(R.id.password_level_view);
        passwordLevelText = (TextView) findViewById(R.id.password_level_textview);
        comparePasswordText = (TextView) findViewById(R.id.compare_password_textview);

        confirmButton = (Button) findViewById(R.id.confirm_button);
    }

    /**
     * Bind the listener
     * */
    public final void bindListeners() {
        leftButton.setOnClickListener(new CancelClickListener(this));
        confirmButton.setOnClickListener(new ActivateClickListener(this));

        passwordEdit.addTextChangedListener(new PasswordStrengthWatcher(this));
        passwordEdit.setOnFocusChangeListener(new PasswordFocusListener(this));
    }

    public final void hideKeyboard(View view){
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if(imm.isActive()){
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    
    public final void updatePasswordLevel(int level){
        // A level of zero or below hides the strength bar. The invalid text appears only if
        // passwordInvalid was set beforehand.
        if(level <= 0){
            if(passwordInvalid){
                passwordInvalidText.setVisibility(View.VISIBLE);
            }else{
                passwordInvalidText.setVisibility(View.GONE);
            }
            passwordLevelLayout.setVisibility(View.GONE);
        }else{
            passwordInvalidText.setVisibility(View.GONE);
            passwordLevelLayout.setVisibility(View.VISIBLE);

            // Levels 1 to 3 set the bar and map to Weak, Normal and Strong labels, each with its
            // own opaque text colour.
            switch (level){
                case 1:{
                    passwordLevelView.setPasswordLevel(1);
                    passwordLevelText.setText(R.string.kWeak);
                    passwordLevelText.setTextColor(0xfffd0500);
                }
                break;

                case 2:{
                    passwordLevelView.setPasswordLevel(2);
                    passwordLevelText.setText(R.string.kNormal);
                    passwordLevelText.setTextColor(0xfffe9d03);
                }
                break;

                case 3:{
                    passwordLevelView.setPasswordLevel(3);
                    passwordLevelText.setText(R.string.kStrong);
                    passwordLevelText.setTextColor(0xff5cdf02);
                }
                break;

                // Levels above 3 show the strength layout but leave the bar and label as they
                // were.
                default:
            }
        }
    }

    /**
     * Activate the device's asynchronous task
     * */
    public class ActivateTask extends AsyncTask<Object, Object, Boolean>{
        /**
         * Set only when the activation call fails. Only the failure branch of onPostExecute reads
         * it.
         */
        public ErrorPair lastError = null;

        @Override
        public void onPreExecute() {
            // Runs on the UI thread before doInBackground. The dialog is kept in the outer field
            // so onPostExecute can cancel it.
            progressDialog = DeviceInfoHelper.createWaitDialog(ActivateDeviceActivity.this, false, false);
        }

        @Override
        public Boolean doInBackground(Object... args) {
            boolean flag;

            // The SADP path resets the device's password. The other path activates the device
            // chosen in LocalDeviceInfoActivity.
            if(fromSadp){
                flag = SadpDiscovery.getInstance().resetDevice(password,
                        SADPDeviceInfoActivity.getCurrentDevice());
            }else{
                flag = AccountManager.getInstance().activateDevice(
                        LocalDeviceInfoActivity.getCurrentDevice(), password);
            }

            if(!flag){
                // The registry's current error is captured right after the failing call, before
                // anything else can replace it.
                lastError = ErrorRegistry.getCurrentError();
            }
            return flag;
        }

        @Override
        public void onPostExecute(Boolean result) {
            // Cancelled first, so the wait dialog closes on both success and failure.
            progressDialog.cancel();

            if(result){
                int status = 0;
                // Only the local-device path writes the account values onto the stored device and
                // saves them through DeviceManager. The SADP path just returns a result.
                if(!fromSadp){
                    LocalDeviceInfoActivity.getCurrentDevice().setSerial("admin");
                    LocalDeviceInfoActivity.getCurrentDevice().setUserName(password);

                    DeviceManager.getInstance().updateDevice(LocalDeviceInfoActivity.getCurrentDevice(),
                            false);
                }
                Intent intent = new Intent();
                // A status of 0 marks a normal activation. The caller receives it together with
                // RESULT_OK.
                intent.putExtra("activate_status", status);
                ActivateDeviceActivity.this.setResult(RESULT_OK, intent);
                ActivateDeviceActivity.this.finish();
            }else{
                String errorType = lastError.getErrorType();
                int errorCode = lastError.getErrorCode();
                // This specific SDK error code is also treated as a result, finishing with status
                // 1 instead of showing an error.
                if(errorType.equals("HCNetSdkError")
                        && errorCode == 252){
                    int status = 1;
                    Intent intent = new Intent();
                    intent.putExtra("activate_status", status);
                    ActivateDeviceActivity.this.setResult(RESULT_OK, intent);
                    ActivateDeviceActivity.this.finish();
                }else{
                    // Any other failure keeps the activity open, so the user can change the
                    // password and try again.
                    ToastHelper.showToast(ActivateDeviceActivity.this, ErrorMessages.getInstance().describe(lastError),
                            Toast.LENGTH_SHORT);
                }
            }
        }
    }
}
