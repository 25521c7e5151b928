/*
 * Receives the admin password from the dialog. It asks the activity to bind its current device
 * with p, the code captured at click time, plus that password. Cancelling does nothing.
 */
package app.ui.dialogs.hikconnect;

import app.ui.dialogs.PasswordDialogs;

import com.NORLEFEN.NVMS7000.ui.control.devices.sadp.hikconnect.EnableHikConnectActivity;

public class PasswordInputCallback implements PasswordDialogs.PasswordCallback {
    public final EnableClickListener owner;
    public final String p;

    public PasswordInputCallback(EnableClickListener owner, String p) {
        this.owner = owner;
        this.p = p;
    }

    @Override
    public void onPasswordEntered(String oldPwd) {
        EnableHikConnectActivity.bindDevice(owner.activity, EnableHikConnectActivity.getDevice(owner.activity), p, oldPwd);
    }

    @Override
    public void onCancel() {
    }
}
