/*
 * Reports the progress and result of a device change on the device info screen. onDeviceSelected
 * creates a wait dialog and stores it in the activity. onModifyResult later dismisses that stored
 * dialog, refreshes the cloud switch from the selected device and shows an error toast or a
 * success toast.
 */
package app.ui.dialogs;

import android.widget.Toast;

import app.error.ErrorMessages;
import app.ui.dialogs.hikconnect.DeviceTaskRunner;
import app.ui.helper.DeviceInfoHelper;
import app.ui.widget.ToastHelper;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.entity.SADPDevice;
import com.NORLEFEN.NVMS7000.ui.control.devices.sadp.SADPDeviceInfoActivity;

import frame.gaia.error.ErrorPair;

/**
 * Callback for Device modifying
 */
public class DeviceModifyCallback implements DeviceTaskRunner.DeviceCallback {

	public final SADPDeviceInfoActivity sadpDeviceInfoActivity;

	public DeviceModifyCallback(SADPDeviceInfoActivity sadpDeviceInfoActivity) {
		this.sadpDeviceInfoActivity = sadpDeviceInfoActivity;
	}

	@Override
	public void onModifyResult(boolean success, ErrorPair ex, SADPDevice device) {
		// Dismisses the dialog stored by onDeviceSelected, so that call is expected to come first.
		SADPDeviceInfoActivity.getAlertDialog(sadpDeviceInfoActivity).dismiss();
		SADPDeviceInfoActivity.callUpdateCloudSwitch(sadpDeviceInfoActivity, SADPDeviceInfoActivity.getSelectedDevice());
		if (!success) {
			// The failure text comes from ErrorMessages describing the error pair. The success
			// message is a fixed string shown for longer.
			ToastHelper.showToast(sadpDeviceInfoActivity, ErrorMessages.getInstance().describe(ex), Toast.LENGTH_SHORT);
		} else {
			ToastHelper.showToast(sadpDeviceInfoActivity, R.string.kModifySucc, Toast.LENGTH_LONG);
		}
	}

	@Override
	public void onDeviceSelected(SADPDevice d) {
		SADPDeviceInfoActivity.setAlertDialog(sadpDeviceInfoActivity, DeviceInfoHelper.createWaitDialog(sadpDeviceInfoActivity, false, false));
	}
}
