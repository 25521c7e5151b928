/*
 * Makes the more-menu mask visible when run; SecondPopupDismissListener removes the same mask from
 * the root layout once the more popup closes.
 */
package app.device.adddevice.ui;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.devices.adddevices.LocalDeviceInfoActivity;

public class ShowSecondViewRunnable implements Runnable {
    public final LocalDeviceInfoActivity activity;

    public ShowSecondViewRunnable(LocalDeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LocalDeviceInfoActivity.getMoreMask(activity).setVisibility(View.VISIBLE);
    }
}
