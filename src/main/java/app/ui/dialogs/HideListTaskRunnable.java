/*
 * Does the same work as HideListRunnable, but reaches the activity through a RefreshTimerTask,
 * which posts it to the activity's handler. It hides the progress bar and refreshes the empty
 * view.
 */
package app.ui.dialogs;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.devices.sadp.SADPDeviceListActivity;

/**
 * Hides the progress bar and updates the empty view
 */
public class HideListTaskRunnable implements Runnable {
	public final RefreshTimerTask timerTask;
	
	public HideListTaskRunnable(RefreshTimerTask timerTask) {
		this.timerTask = timerTask;
	}

	@Override
	public void run() {
		SADPDeviceListActivity.getWaitProgressBar(timerTask.task.activity).setVisibility(View.GONE);
		SADPDeviceListActivity.callUpdateEmptyView(timerTask.task.activity);
	}
}
