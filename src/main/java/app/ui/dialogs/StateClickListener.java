/*
 * A dialog button listener that has the device info activity open device activation, whichever
 * button of the dialog fired it.
 */
package app.ui.dialogs;

import android.content.DialogInterface;

import com.NORLEFEN.NVMS7000.ui.control.devices.sadp.SADPDeviceInfoActivity;

/**
 * Opens device activation
 */
public class StateClickListener implements DialogInterface.OnClickListener {

	public final SADPDeviceInfoActivity sadpDeviceInfoActivity;

	public StateClickListener(SADPDeviceInfoActivity sadpDeviceInfoActivity) {
		this.sadpDeviceInfoActivity = sadpDeviceInfoActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SADPDeviceInfoActivity.callOpenActivateDevice(sadpDeviceInfoActivity);
	}
}
