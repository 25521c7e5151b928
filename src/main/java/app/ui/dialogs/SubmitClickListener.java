/*
 * The main action of the device info screen. A selected device that is activated is opened for
 * adding as a local device; one that is not activated is sent to activation first.
 */
package app.ui.dialogs;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.devices.sadp.SADPDeviceInfoActivity;

/**
 * Adds an activated device, otherwise opens device activation
 */
public class SubmitClickListener implements View.OnClickListener {

	public final SADPDeviceInfoActivity sadpDeviceInfoActivity;

	public SubmitClickListener(SADPDeviceInfoActivity sadpDeviceInfoActivity) {
		this.sadpDeviceInfoActivity = sadpDeviceInfoActivity;
	}

	@Override
	public void onClick(View v) {
		if (SADPDeviceInfoActivity.getSelectedDevice().isActivated()) {
			SADPDeviceInfoActivity.callOpenLocalDeviceAdd(sadpDeviceInfoActivity);
		} else {
			SADPDeviceInfoActivity.callOpenActivateDevice(sadpDeviceInfoActivity);
		}
	}
}
