/*
 * When storage permission is granted, calls capture(false) on the owner of the toolbar listener.
 * Only the grant case is handled here.
 */
package app.liveview;

import app.ui.permission.PermissionCallback;

/**
 * Once storage may be written, the selected live window's picture is captured.
 */
public class CapturePermissionCallback implements PermissionCallback {
    public final CaptureToolbarListener listener;

    public CapturePermissionCallback(CaptureToolbarListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGranted() {
        // Goes through the listener's owner, so the listener must already have its owner set when
        // permission is granted.
        listener.owner.capture(false);
    }
}
