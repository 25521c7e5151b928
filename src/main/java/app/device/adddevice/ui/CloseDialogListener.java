/*
 * Dialog button handler for LocalDeviceInfoActivity; pressing its button changes nothing in the
 * activity, though a reference to it is kept.
 */
package app.device.adddevice.ui;

import android.content.DialogInterface;

import com.NORLEFEN.NVMS7000.ui.control.devices.adddevices.LocalDeviceInfoActivity;

public class CloseDialogListener implements DialogInterface.OnClickListener {
    public final LocalDeviceInfoActivity activity;

    public CloseDialogListener(LocalDeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
