/*
 * A timer task that, each time it runs, posts a HideListTaskRunnable to the list activity's
 * handler. The UI work therefore runs through that handler and not on the timer's own thread.
 */
package app.ui.dialogs;

import com.NORLEFEN.NVMS7000.ui.control.devices.sadp.SADPDeviceListActivity;

import java.util.TimerTask;

/**
 * Posts {@link HideListTaskRunnable} to the activity's handler
 */
public class RefreshTimerTask extends TimerTask {
	
	public final SADPDeviceListActivity.DeviceSearchTask task;

	public RefreshTimerTask(SADPDeviceListActivity.DeviceSearchTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		SADPDeviceListActivity.getHandler(task.activity).post(new HideListTaskRunnable(this));
	}
}
