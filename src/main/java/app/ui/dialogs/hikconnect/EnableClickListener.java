/*
 * Click handler that reads the two entered codes and checks them against the activity's current
 * device. Only when validation passes does it open the admin password dialog, carrying the first
 * code in a PasswordInputCallback for the later bind.
 */
package app.ui.dialogs.hikconnect;

import android.view.View;

import app.ui.dialogs.PasswordDialogs;

import com.NORLEFEN.NVMS7000.ui.control.devices.sadp.hikconnect.EnableHikConnectActivity;

public class EnableClickListener implements View.OnClickListener {
    public final EnableHikConnectActivity activity;

    public EnableClickListener(EnableHikConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Validate the entered codes, then ask for the admin password
        String p = EnableHikConnectActivity.getCodeEdit(activity).getText().toString();
        String p2 = EnableHikConnectActivity.getConfirmEdit(activity).getText().toString();
        // validateCode alone decides here; an invalid pair returns without showing any dialog.
        if (!EnableHikConnectActivity.validateCode(activity, EnableHikConnectActivity.getDevice(activity), p, p2)) {
            return;
        }

        PasswordDialogs.showPasswordDialog(activity, new PasswordInputCallback(this, p));
    }
}
