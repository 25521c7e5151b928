/*
 * When the registration-type popup closes, removes its mask view from the root layout;
 * ShowViewRunnable is what makes that mask visible.
 */
package app.device.adddevice.ui;

import android.widget.PopupWindow;

import com.NORLEFEN.NVMS7000.ui.control.devices.adddevices.LocalDeviceInfoActivity;

public class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final LocalDeviceInfoActivity activity;

    public PopupDismissListener(LocalDeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        LocalDeviceInfoActivity.getRootLayout(activity).removeView(LocalDeviceInfoActivity.getRegTypeMask(activity));
    }
}
