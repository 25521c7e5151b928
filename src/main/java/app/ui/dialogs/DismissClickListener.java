/*
 * A dialog button listener whose onClick is empty, so pressing the button only closes the dialog
 * through the dialog's own handling. The stored activity is never used.
 */
package app.ui.dialogs;

import android.content.DialogInterface;

import com.NORLEFEN.NVMS7000.ui.control.devices.sadp.SADPDeviceInfoActivity;

/**
 * Does nothing on click, the dialog just closes
 */
public class DismissClickListener implements DialogInterface.OnClickListener {
	
	public final SADPDeviceInfoActivity sadpDeviceInfoActivity;

	public DismissClickListener(SADPDeviceInfoActivity sadpDeviceInfoActivity) {
		this.sadpDeviceInfoActivity = sadpDeviceInfoActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
