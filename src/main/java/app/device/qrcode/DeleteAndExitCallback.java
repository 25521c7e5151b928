/*
 * Permission callback that, once granted, reopens the capture screen and then finishes the scan
 * result screen, starting the new screen before closing this one.
 */
package app.device.qrcode;

import com.NORLEFEN.NVMS7000.ui.control.devices.qrcode.ScanResultActivity;

import app.ui.permission.PermissionCallback;

public class DeleteAndExitCallback implements PermissionCallback {
    public final ScanResultActivity activity;

    public DeleteAndExitCallback(ScanResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        activity.openCaptureActivity();
        activity.finish();
    }
}
