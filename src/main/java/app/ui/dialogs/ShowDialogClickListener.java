/*
 * A dialog button listener that opens the password dialog held by the device info activity, so
 * pressing the button leads straight to entering a password.
 */
package app.ui.dialogs;

import android.content.DialogInterface;

import com.NORLEFEN.NVMS7000.ui.control.devices.sadp.SADPDeviceInfoActivity;

/**
 * Shows Password dialog
 */
public class ShowDialogClickListener implements DialogInterface.OnClickListener {

	public final SADPDeviceInfoActivity sadpDeviceInfoActivity;

	public ShowDialogClickListener(SADPDeviceInfoActivity sadpDeviceInfoActivity) {
		this.sadpDeviceInfoActivity = sadpDeviceInfoActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SADPDeviceInfoActivity.getPasswordDialog(sadpDeviceInfoActivity).show();
	}
}
