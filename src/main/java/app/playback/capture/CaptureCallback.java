/*
 * Listener that CaptureController.capture puts inside the CallbackTask it queues. onComplete shows
 * the flash over the controller's play window, then plays the shutter sound.
 */
package app.playback.capture;

import app.preview.capture.CallbackTask;

public class CaptureCallback implements CallbackTask.Listener {
    public final CaptureController controller;

    public CaptureCallback(CaptureController controller) {
        this.controller = controller;
    }

    @Override
    public void onComplete() {
        CaptureController.startFlash(this.controller, this.controller.playWindow, this.controller.windowGroup);
        CaptureController.triggerShutter(this.controller);
    }
}
