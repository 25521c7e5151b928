/*
 * A click listener on the device info screen that passes every click to the activity's open-cloud
 * handling. It ignores the clicked view.
 */
package app.ui.dialogs;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.devices.sadp.SADPDeviceInfoActivity;

/**
 * Forwards the click to the activity's cloud handling
 */
public class RefreshClickListener implements View.OnClickListener {

	public final SADPDeviceInfoActivity sadpDeviceInfoActivity;

	public RefreshClickListener(SADPDeviceInfoActivity sadpDeviceInfoActivity) {
		this.sadpDeviceInfoActivity = sadpDeviceInfoActivity;
	}

	@Override
	public void onClick(View v) {
		SADPDeviceInfoActivity.callOnOpenCloudClicked(sadpDeviceInfoActivity);
	}
}
