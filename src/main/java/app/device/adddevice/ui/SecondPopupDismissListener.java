/*
 * When the more-menu popup closes, removes the more mask from the root layout;
 * ShowSecondViewRunnable is what makes that mask visible.
 */
package app.device.adddevice.ui;

import android.widget.PopupWindow;

import com.NORLEFEN.NVMS7000.ui.control.devices.adddevices.LocalDeviceInfoActivity;

public class SecondPopupDismissListener implements PopupWindow.OnDismissListener {
    public final LocalDeviceInfoActivity activity;

    public SecondPopupDismissListener(LocalDeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        LocalDeviceInfoActivity.getRootLayout(activity).removeView(LocalDeviceInfoActivity.getMoreMask(activity));
    }
}
