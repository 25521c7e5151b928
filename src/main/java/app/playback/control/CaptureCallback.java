/*
 * After storage permission is granted, this asks the controller held by the wrapped click listener
 * to capture, passing false.
 */
package app.playback.control;

import app.ui.permission.PermissionCallback;

/**
 * 回放抓图权限回调，完成后重置抓图状态。
 */
public class CaptureCallback implements PermissionCallback {
    public final CapturePicItemListener listener;

    public CaptureCallback(CapturePicItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGranted() {
        listener.controller.capture(false);
    }
}
