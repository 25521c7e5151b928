/*
 * Closes the SADP device list screen when the attached view is clicked, by finishing the activity
 * it was given.
 */
package app.ui.dialogs;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.devices.sadp.SADPDeviceListActivity;

/**
 * Closes {@link SADPDeviceListActivity}
 */
public class CloseListClickListener implements View.OnClickListener {

	public final SADPDeviceListActivity sadpDeviceListActivity;

	public CloseListClickListener(SADPDeviceListActivity sadpDeviceListActivity) {
		this.sadpDeviceListActivity = sadpDeviceListActivity;
	}

	@Override
	public void onClick(View v) {
		sadpDeviceListActivity.finish();
	}

}
