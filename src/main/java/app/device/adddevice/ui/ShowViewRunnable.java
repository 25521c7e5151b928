/*
 * Makes the registration-type mask visible when run; PopupDismissListener removes that mask from
 * the root layout once the type popup closes.
 */
package app.device.adddevice.ui;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.devices.adddevices.LocalDeviceInfoActivity;

public class ShowViewRunnable implements Runnable {
    public final LocalDeviceInfoActivity activity;

    public ShowViewRunnable(LocalDeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LocalDeviceInfoActivity.getRegTypeMask(activity).setVisibility(View.VISIBLE);
    }
}
