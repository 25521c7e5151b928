/*
 * Dialog button handler that calls resetInput on the capture activity whatever dialog or button
 * fired it, since both arguments are ignored.
 */
package app.device.qrcode;

import android.content.DialogInterface;

import com.NORLEFEN.NVMS7000.ui.control.devices.qrcode.CaptureActivity;

public class ScanRestartClickListener implements DialogInterface.OnClickListener {
    public final CaptureActivity activity;

    public ScanRestartClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        activity.resetInput();
    }
}
