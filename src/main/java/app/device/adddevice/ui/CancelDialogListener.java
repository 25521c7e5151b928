/*
 * Dialog button handler for LocalDeviceInfoActivity that holds a reference to the activity but
 * takes no action when its button is pressed.
 */
package app.device.adddevice.ui;

import android.content.DialogInterface;

import com.NORLEFEN.NVMS7000.ui.control.devices.adddevices.LocalDeviceInfoActivity;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    public final LocalDeviceInfoActivity activity;

    public CancelDialogListener(LocalDeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
