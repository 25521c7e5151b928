/*
 * Closes the SADP device info screen when the attached view is clicked, by finishing the activity
 * it was given.
 */
package app.ui.dialogs;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.devices.sadp.SADPDeviceInfoActivity;

/**
 * Closes {@link SADPDeviceInfoActivity}
 */
public class FinishClickListener implements View.OnClickListener {

	public final SADPDeviceInfoActivity sadpDeviceInfoActivity;

	public FinishClickListener(SADPDeviceInfoActivity sadpDeviceInfoActivity) {
		this.sadpDeviceInfoActivity = sadpDeviceInfoActivity;
	}

	@Override
	public void onClick(View v) {
		sadpDeviceInfoActivity.finish();
	}

}
