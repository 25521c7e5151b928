package app.ui.remotecontrol;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.devices.remotecontrol.RemoteControlActivity;

/**
 * Starts a remote command task with command 14 for the device of {@link RemoteControlActivity}
 */
public class ShutdownClickListener implements View.OnClickListener {
	
	public final RemoteControlActivity remoteControlActivity;

	public ShutdownClickListener(RemoteControlActivity remoteControlActivity) {
		this.remoteControlActivity = remoteControlActivity;
	}

	@Override
	public void onClick(View v) {
		// A new task is built per click, since an AsyncTask can be executed only once. 14 is the
		// command passed.
		remoteControlActivity.new SendCommandTask(remoteControlActivity.device, 14).execute();
	}
}
