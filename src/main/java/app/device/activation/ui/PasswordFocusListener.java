/*
 * Focus listener on the activation password field that refreshes the strength indicator on each
 * focus change, using MobileUtility's level for the current password and the user name "admin".
 */
package app.device.activation.ui;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.devices.activatedevice.ActivateDeviceActivity;
import com.hik.mobileutility.MobileUtility;

public class PasswordFocusListener implements View.OnFocusChangeListener {
    public final ActivateDeviceActivity activity;

    public PasswordFocusListener(ActivateDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // On focus loss passwordInvalid ends up true; on focus gain it is left as it was.
        if (!hasFocus && !activity.passwordInvalid) {
            activity.passwordInvalid = true;
        }

        // Runs on both gain and loss of focus, so the indicator tracks the password each time.
        int level = MobileUtility.getInstance().checkPasswordLevel(
                activity.password, "admin");
        activity.updatePasswordLevel(level);
    }
}
