/*
 * Lets the user turn app password protection on or off, change the password, and toggle
 * fingerprint unlock. loadSettings sets passwordEnabled from whether SystemConfig holds a
 * non-empty password, and reads the fingerprint flag only in that case. refreshViews then draws
 * the switches and enables or greys out the modify and fingerprint rows from those flags. Both run
 * in onCreate and again in onRestart, so changes made on a screen opened from here show when the
 * user returns. Static accessors expose the flags, the password switch view and the security
 * dialog to code outside the class.
 */
package com.NORLEFEN.NVMS7000.ui.control.config;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.SystemConfig;
import app.ui.config.FingerprintSwitchListener;
import app.ui.config.PasswordConfigCloseListener;
import app.ui.config.PasswordCreateClickListener;
import app.ui.config.PasswordModifyClickListener;
import app.ui.widget.CommonDialog;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.control.main.BaseActivity;

public class PasswordConfigActivity extends BaseActivity {
    public ImageView switchImageView = null;
    public LinearLayout modifyLayout = null;
    public TextView modifyTextView = null;
    public ImageView modifyImageView = null;
    public LinearLayout fingerprintLayout = null;
    public TextView fingerprintTextView = null;
    public ImageView fingerprintSwitchImageView = null;

    /**
     * Dialog reference kept on the activity; here it is only set and read through the static
     * accessors.
     */
    public CommonDialog securityInfo = null;

    public boolean passwordEnabled = false;
    public boolean fingerprintEnabled = false;

    /**
     * Stores the dialog and returns the same reference, so a caller can assign and use it in one
     * expression.
     */
    public static CommonDialog setSecurityInfo(PasswordConfigActivity activity, CommonDialog securityInfo){
        activity.securityInfo = securityInfo;
        return securityInfo;
    }

    public static boolean isPasswordEnabled(PasswordConfigActivity activity){
        return activity.passwordEnabled;
    }

    public static boolean setFingerprintEnabled(PasswordConfigActivity activity, boolean fingerprintEnabled){
        activity.fingerprintEnabled = fingerprintEnabled;
        return fingerprintEnabled;
    }

    public static ImageView getSwitchImageView(PasswordConfigActivity activity){
        return activity.switchImageView;
    }

    public static boolean isFingerprintEnabled(PasswordConfigActivity activity){
        return activity.fingerprintEnabled;
    }

    public static CommonDialog getSecurityInfo(PasswordConfigActivity activity){
        return activity.securityInfo;
    }

    /**
     * Static hook that redraws only the fingerprint switch, without reloading settings or touching
     * the other rows.
     */
    public static void updateFingerprintSwitch(PasswordConfigActivity activity){
        activity.refreshFingerprintSwitch();
    }

    public final void initViews(){
        this.leftButton.setBackgroundResource(R.drawable.back_selector);
        this.rightButton.setVisibility(View.INVISIBLE);
        this.titleText.setText(R.string.kPasswordProtection);

        this.switchImageView = (ImageView) this.findViewById(R.id.password_switch_imageview);
        this.modifyLayout = (LinearLayout) this.findViewById(R.id.password_modify_layout);
        this.modifyTextView = (TextView) this.findViewById(R.id.password_modify_textview);
        this.modifyImageView = (ImageView) this.findViewById(R.id.password_modify_imageview);
        this.fingerprintLayout = (LinearLayout) this.findViewById(R.id.fingerprint_layout);
        this.fingerprintTextView = (TextView) this.findViewById(R.id.fingerprint_textview);
        this.fingerprintSwitchImageView = (ImageView) this.findViewById(R.id.fingerprint_switch_imageview);
    }

    public final void loadSettings(){
        // Reset first so the flag follows the stored password on every call, including from
        // onRestart.
        this.passwordEnabled = false;

        // Only an empty stored password counts as off; even a one-character password turns
        // protection on.
        if(SystemConfig.getInstance().getPassword().length() != 0){
            this.passwordEnabled = true;

            this.fingerprintEnabled = SystemConfig.getInstance().getFingerPrint();
        }else {

            // Writes false back to SystemConfig, not only to the field, so the stored fingerprint
            // setting is cleared whenever no password exists at load time.
            SystemConfig.getInstance().setFingerPrint(false);
            this.fingerprintEnabled = false;
        }

    }

    public final void bindListeners(){
        this.leftButton.setOnClickListener(new PasswordConfigCloseListener(this));
        this.switchImageView.setOnClickListener(new PasswordCreateClickListener(this));
        this.modifyLayout.setOnClickListener(new PasswordModifyClickListener(this));
        this.fingerprintSwitchImageView.setOnClickListener(new FingerprintSwitchListener(this));
    }

    /**
     * Neither branch sets the fingerprint switch image; the refreshFingerprintSwitch call at the
     * end does that for both cases.
     */
    public final void refreshViews(){
        if(this.passwordEnabled){
            this.switchImageView.setImageResource(R.mipmap.switch_on_btn);

            this.modifyLayout.setEnabled(true);
            this.modifyTextView.setTextColor(getResources().getColor(R.color.splite_text_color));
            this.modifyImageView.setImageResource(R.mipmap.list_put_away);

            this.fingerprintLayout.setEnabled(true);
            this.fingerprintSwitchImageView.setEnabled(true);
            this.fingerprintTextView.setTextColor(getResources().getColor(R.color.splite_text_color));
        }else{
            this.switchImageView.setImageResource(R.mipmap.switch_off_btn);

            this.modifyLayout.setEnabled(false);
            this.modifyTextView.setTextColor(Color.LTGRAY);
            this.modifyImageView.setImageResource(R.mipmap.list_put_away_dis);

            this.fingerprintLayout.setEnabled(false);
            this.fingerprintSwitchImageView.setEnabled(false);
            this.fingerprintTextView.setTextColor(Color.LTGRAY);
        }

        this.refreshFingerprintSwitch();
    }

    /**
     * Shows on only when all three hold: the device has at least one enrolled fingerprint, a
     * password exists, and the fingerprint flag is set. Example: password set and flag true but no
     * enrolled fingerprint gives off, while the flag itself stays true.
     */
    public final void refreshFingerprintSwitch(){
        boolean on = false;

        if(FingerprintManagerCompat.from(this).hasEnrolledFingerprints() && this.passwordEnabled && this.fingerprintEnabled){
            on = true;
        }

        this.fingerprintSwitchImageView.setImageResource(on ? R.mipmap.switch_on_btn : R.mipmap.switch_off_btn);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.password_config_layout);

        this.initViews();

        this.loadSettings();

        this.refreshViews();

        this.bindListeners();
    }

    /**
     * Reloading in onRestart covers a return from another activity; first creation is already
     * handled by onCreate.
     */
    @Override
    public void onRestart() {
        super.onRestart();

        this.loadSettings();

        this.refreshViews();
    }
}
