/*
 * Permission callback that starts the fragment's QR scan once granted, reaching the fragment
 * through the ScanMethodClickListener it was created with.
 */
package app.device.ui;

import app.ui.permission.PermissionCallback;

public class ReloadDevicesCallback implements PermissionCallback {
    public final ScanMethodClickListener holder;

    public ReloadDevicesCallback(ScanMethodClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onGranted() {
        this.holder.fragment.startQrScan();
    }
}
