/*
 * Posted after a result to request the next preview frame, through CaptureManager's static
 * trigger.
 */
package qrcode.scan;

public class RestartPreviewTask implements Runnable {

    public final CaptureManager captureManager;

    public RestartPreviewTask(CaptureManager captureManager) {
        this.captureManager = captureManager;
    }

    @Override
    public void run() {
        CaptureManager.triggerDecode(captureManager);
    }
}
