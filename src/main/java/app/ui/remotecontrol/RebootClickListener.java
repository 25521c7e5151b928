package app.ui.remotecontrol;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.devices.remotecontrol.RemoteControlActivity;

/**
 * Starts a remote command task with command 12 for the device of {@link RemoteControlActivity}
 */
public class RebootClickListener implements View.OnClickListener {
	
	public final RemoteControlActivity remoteControlActivity;

	public RebootClickListener(RemoteControlActivity remoteControlActivity) {
		this.remoteControlActivity = remoteControlActivity;
	}

	@Override
	public void onClick(View v) {
		// A new task is built per click, since an AsyncTask can be executed only once. 12 is the
		// command passed.
		remoteControlActivity.new SendCommandTask(remoteControlActivity.device, 12).execute();
	}

}
