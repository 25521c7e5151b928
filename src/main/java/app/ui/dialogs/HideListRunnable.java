/*
 * Hides the wait progress bar of the SADP device list and has the activity refresh its empty view.
 * It reaches the activity through the search task it was built with.
 */
package app.ui.dialogs;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.devices.sadp.SADPDeviceListActivity;

/**
 * Hides the progress bar and updates the empty view
 */
public class HideListRunnable implements Runnable {
	public final SADPDeviceListActivity.DeviceSearchTask task;
	
	public HideListRunnable(SADPDeviceListActivity.DeviceSearchTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		SADPDeviceListActivity.getWaitProgressBar(task.activity).setVisibility(View.GONE);
		SADPDeviceListActivity.callUpdateEmptyView(task.activity);
	}
}
