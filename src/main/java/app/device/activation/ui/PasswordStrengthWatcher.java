/*
 * Acts only after each edit: afterTextChanged copies the whole field text into the activity's
 * password and hands the level that MobileUtility computes for it to updatePasswordLevel.
 */
package app.device.activation.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.NORLEFEN.NVMS7000.ui.control.devices.activatedevice.ActivateDeviceActivity;
import com.hik.mobileutility.MobileUtility;

/**
 * Keeps the activity's password in step with the password field and shows its strength level
 * for the user name "admin", as the focus and confirm handlers do.
 */
public class PasswordStrengthWatcher implements TextWatcher {
    public final ActivateDeviceActivity activity;

    public PasswordStrengthWatcher(ActivateDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The password is stored before the check, so the level is computed from the same text the
        // activity now holds; the two earlier callbacks do nothing.
        activity.password = s.toString();
        activity.updatePasswordLevel(MobileUtility.getInstance().checkPasswordLevel(activity.password, "admin"));
    }
}
