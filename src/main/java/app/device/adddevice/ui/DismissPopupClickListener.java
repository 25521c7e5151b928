/*
 * Click handler that closes only the registration-type popup; the registration-type dialog, which
 * DismissAllRunnable also closes, stays open.
 */
package app.device.adddevice.ui;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.devices.adddevices.LocalDeviceInfoActivity;

public class DismissPopupClickListener implements View.OnClickListener {
    public final LocalDeviceInfoActivity activity;

    public DismissPopupClickListener(LocalDeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Skips the dismissal when the popup has not been created.
        if (LocalDeviceInfoActivity.getRegTypePopup(activity) != null) {
            LocalDeviceInfoActivity.getRegTypePopup(activity).dismiss();
        }
    }
}
