/*
 * Acts on the password typed into the password dialog for the selected device. If the device's
 * cloud is enabled, the device is unbound with that password; otherwise its password is changed.
 * Cancelling sets the cloud switch back to the device's current state.
 */
package app.ui.dialogs;

import com.NORLEFEN.NVMS7000.ui.control.devices.sadp.SADPDeviceInfoActivity;

/**
 * The callback, when password has been entered
 */
public class DevicePasswordCallback implements PasswordDialogs.PasswordCallback {

	public final SADPDeviceInfoActivity sadpDeviceInfoActivity;

	public DevicePasswordCallback(SADPDeviceInfoActivity sadpDeviceInfoActivity) {
		this.sadpDeviceInfoActivity = sadpDeviceInfoActivity;
	}

	@Override
	public void onPasswordEntered(String password) {
		if (SADPDeviceInfoActivity.getSelectedDevice().isCloudEnabled()) {
			SADPDeviceInfoActivity.getSadpHelper(sadpDeviceInfoActivity).unbindDevice(SADPDeviceInfoActivity.getSelectedDevice(), password,
					SADPDeviceInfoActivity.getDialogBuilder(sadpDeviceInfoActivity));
		} else {
			// The second argument is passed as null here, and the entered password goes third.
			SADPDeviceInfoActivity.getSadpHelper(sadpDeviceInfoActivity).changeDevicePassword(SADPDeviceInfoActivity.getSelectedDevice(), null,
					password, SADPDeviceInfoActivity.getDialogBuilder(sadpDeviceInfoActivity));
		}
	}

	@Override
	public void onCancel() {
		SADPDeviceInfoActivity.callUpdateCloudSwitch(sadpDeviceInfoActivity, SADPDeviceInfoActivity.getSelectedDevice());
	}
}
