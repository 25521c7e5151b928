/*
 * Closes the registration-type popup and dialog of the activity held by a
 * ConnectTypeClickListener, which posts this after each type click.
 */
package app.device.adddevice.ui;

import com.NORLEFEN.NVMS7000.ui.control.devices.adddevices.LocalDeviceInfoActivity;

public class DismissAllRunnable implements Runnable {
    public final ConnectTypeClickListener owner;

    public DismissAllRunnable(ConnectTypeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Each is null-checked, since either may not have been created.
        if (LocalDeviceInfoActivity.getRegTypePopup(owner.activity) != null) {
            LocalDeviceInfoActivity.getRegTypePopup(owner.activity).dismiss();
        }
        if (LocalDeviceInfoActivity.getRegTypeDialog(owner.activity) != null) {
            LocalDeviceInfoActivity.getRegTypeDialog(owner.activity).dismiss();
        }
    }
}
