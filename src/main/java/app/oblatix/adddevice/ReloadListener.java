/*
 * Permission callback that opens the device list controller's QR scanner once the requested
 * permissions are granted.
 */
package app.oblatix.adddevice;

import app.ui.permission.PermissionCallback;

public class ReloadListener implements PermissionCallback {
    public final OblatixDeviceListController fragment;

    public ReloadListener(OblatixDeviceListController fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGranted() {
        fragment.openQrScanner();
    }
}
