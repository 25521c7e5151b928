/*
 * Posted by SettingsClickListener after a more-menu click to close that activity's more popup and
 * more dialog, each only if it exists.
 */
package app.device.adddevice.ui;

import com.NORLEFEN.NVMS7000.ui.control.devices.adddevices.LocalDeviceInfoActivity;

public class DismissPopupsRunnable implements Runnable {
    public final SettingsClickListener owner;

    public DismissPopupsRunnable(SettingsClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (LocalDeviceInfoActivity.getMorePopup(owner.activity) != null) {
            LocalDeviceInfoActivity.getMorePopup(owner.activity).dismiss();
        }
        if (LocalDeviceInfoActivity.getMoreDialog(owner.activity) != null) {
            LocalDeviceInfoActivity.getMoreDialog(owner.activity).dismiss();
        }
    }
}
