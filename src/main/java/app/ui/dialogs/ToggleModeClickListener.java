/*
 * Picks the next action from the activity's current mode and then applies it: mode 1 sets action 3
 * and mode 0 sets action 2.
 */
package app.ui.dialogs;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.devices.sadp.SADPDeviceInfoActivity;

/**
 * Switches the action mode depending on the current mode and applies it
 */
public class ToggleModeClickListener implements View.OnClickListener {
	
	public final SADPDeviceInfoActivity sadpDeviceInfoActivity;

	public ToggleModeClickListener(SADPDeviceInfoActivity sadpDeviceInfoActivity) {
		this.sadpDeviceInfoActivity = sadpDeviceInfoActivity;
	}

	@Override
	public void onClick(View v) {
		// Any other mode leaves the action unchanged, but callApplyActionMode still runs and
		// applies the current action.
		if (SADPDeviceInfoActivity.getMode(sadpDeviceInfoActivity) == 1) {
			SADPDeviceInfoActivity.setAction(sadpDeviceInfoActivity, 3);
		} else if (SADPDeviceInfoActivity.getMode(sadpDeviceInfoActivity) == 0) {
			SADPDeviceInfoActivity.setAction(sadpDeviceInfoActivity, 2);
		}
		SADPDeviceInfoActivity.callApplyActionMode(sadpDeviceInfoActivity);
	}
}
