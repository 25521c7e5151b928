/*
 * Closes the remote control screen. The screen's device is logged out through AccountManager
 * first, and then the activity finishes.
 */
package app.ui.remotecontrol;

import android.view.View;

import app.device.business.AccountManager;

import com.NORLEFEN.NVMS7000.ui.control.devices.remotecontrol.RemoteControlActivity;

/**
 * Logs out the activity's device and closes {@link RemoteControlActivity}
 */
public class CloseClickListener implements View.OnClickListener {
	
	public final RemoteControlActivity remoteControlActivity;

	public CloseClickListener(RemoteControlActivity remoteControlActivity) {
		this.remoteControlActivity = remoteControlActivity;
	}

	@Override
	public void onClick(View v) {
		AccountManager.getInstance().logout(remoteControlActivity.device);
		remoteControlActivity.finish();
	}
}
