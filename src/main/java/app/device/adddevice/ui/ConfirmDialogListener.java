/*
 * Confirm-button handler that leaves the device screen: it finishes with result 1 when the
 * activity reports isFromSadp, and otherwise goes to the device list.
 */
package app.device.adddevice.ui;

import android.content.DialogInterface;

import com.NORLEFEN.NVMS7000.ui.control.devices.adddevices.LocalDeviceInfoActivity;

public class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final LocalDeviceInfoActivity activity;

    public ConfirmDialogListener(LocalDeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The two exits are exclusive, so exactly one of them runs per click.
        if (LocalDeviceInfoActivity.isFromSadp(activity)) {
            LocalDeviceInfoActivity.callFinishWithResult(activity, 1);
        } else {
            LocalDeviceInfoActivity.callGoToDeviceList(activity);
        }
    }
}
