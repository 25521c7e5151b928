/*
 * Clears the capture activity's paused flag when a scan dialog is dismissed, so ScanCallback
 * forwards new scan results again.
 */
package app.device.qrcode;

import android.content.DialogInterface;

import com.NORLEFEN.NVMS7000.ui.control.devices.qrcode.CaptureActivity;

public class ScanDialogDismissListener implements DialogInterface.OnDismissListener {
    public final CaptureActivity activity;

    public ScanDialogDismissListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
        activity.paused = false;
    }
}
