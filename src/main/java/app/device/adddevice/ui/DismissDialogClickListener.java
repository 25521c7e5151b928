/*
 * Click handler that closes the activity's more-menu popup.
 */
package app.device.adddevice.ui;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.devices.adddevices.LocalDeviceInfoActivity;

public class DismissDialogClickListener implements View.OnClickListener {
    public final LocalDeviceInfoActivity activity;

    public DismissDialogClickListener(LocalDeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // No null check here, unlike DismissPopupsRunnable, so the popup must exist when this
        // listener fires.
        LocalDeviceInfoActivity.getMorePopup(activity).dismiss();
    }
}
