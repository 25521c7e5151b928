/*
 * Posted by RefreshCallback when a search update arrives. It hides the list's wait progress bar
 * and has the activity reload its devices so that the list shows the new results.
 */
package app.ui.dialogs;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.devices.sadp.SADPDeviceListActivity;

/**
 * Hides the progress bar and reloads the device list
 */
public class HideProgressRunnable implements Runnable {
	
	public final RefreshCallback task;

	public HideProgressRunnable(RefreshCallback task) {
		this.task = task;
	}

	@Override
	public void run() {
		SADPDeviceListActivity.getWaitProgressBar(task.activity).setVisibility(View.GONE);
		SADPDeviceListActivity.callReloadDevices(task.activity);
	}
}
