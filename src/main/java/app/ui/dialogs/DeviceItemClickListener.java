/*
 * Opens the detail screen for a tapped row of the SADP device list. It finds the device in the
 * activity's device list by the clicked position.
 */
package app.ui.dialogs;

import android.view.View;
import android.widget.AdapterView;

import com.NORLEFEN.NVMS7000.entity.SADPDevice;
import com.NORLEFEN.NVMS7000.ui.control.devices.sadp.SADPDeviceListActivity;

/**
 * Opens the SADP device clicked on SADPDeviceListActivity.
 */
public class DeviceItemClickListener implements AdapterView.OnItemClickListener {
	
	public final SADPDeviceListActivity sadpDeviceListActivity;

	public DeviceItemClickListener(SADPDeviceListActivity sadpDeviceListActivity) {
		this.sadpDeviceListActivity = sadpDeviceListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the activity's list directly, so that list must be in the same
		// order as the rows shown.
		SADPDevice sadpDevice = SADPDeviceListActivity.getDevices(sadpDeviceListActivity).get(position);

		// A null entry is skipped and the tap does nothing.
		if (sadpDevice != null) {
			SADPDeviceListActivity.callOpenDeviceInfo(sadpDeviceListActivity, sadpDevice);
		}
	}
	
}
