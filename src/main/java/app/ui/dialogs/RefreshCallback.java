/*
 * Receives search updates from SadpManager and posts a HideProgressRunnable to the list activity's
 * handler. Hiding the progress bar and reloading the devices therefore run through that handler.
 */
package app.ui.dialogs;

import app.player.callback.SadpManager;

import com.NORLEFEN.NVMS7000.ui.control.devices.sadp.SADPDeviceListActivity;

/**
 * Posts {@link HideProgressRunnable} to the activity's handler on update
 */
public class RefreshCallback implements SadpManager.SearchListener {

	public final SADPDeviceListActivity activity;

	public RefreshCallback(SADPDeviceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUpdate() {
		SADPDeviceListActivity.getHandler(activity).post(new HideProgressRunnable(this));
	}

}
