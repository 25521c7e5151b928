/*
 * Restarts the capture screen by calling its onPause and then onResume directly, cycling whatever
 * those methods stop and start.
 */
package app.device.qrcode;

import com.NORLEFEN.NVMS7000.ui.control.devices.qrcode.CaptureActivity;

public class ResumeCaptureRunnable implements Runnable {
    public final CaptureActivity activity;

    public ResumeCaptureRunnable(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onPause();
        activity.onResume();
    }
}
