package app.ui.dialogs;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.devices.sadp.SADPDeviceInfoActivity;

/**
 * Passes the toggled DHCP state of the selected device to the activity
 */
public class EnableClickListener implements View.OnClickListener {

	public final SADPDeviceInfoActivity sadpDeviceInfoActivity;

	public EnableClickListener(SADPDeviceInfoActivity sadpDeviceInfoActivity) {
		this.sadpDeviceInfoActivity = sadpDeviceInfoActivity;
	}

	@Override
	public void onClick(View v) {
		// Passes true when DHCP status is not 1, so any status other than 1 is treated as off.
		SADPDeviceInfoActivity.callOnDhcpSwitchChanged(sadpDeviceInfoActivity, SADPDeviceInfoActivity.getSelectedDevice().getDhcpStatus() != 1);
	}
}
