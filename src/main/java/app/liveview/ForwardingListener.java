/*
 * Permission callback that, once permission is granted, toggles recording through the owning
 * RecordToolbarListener's recordControl.
 */
package app.liveview;

import app.ui.permission.PermissionCallback;

/**
 * Forwarding listener for RecordToolbarListener.
 */
public class ForwardingListener implements PermissionCallback {
    public final RecordToolbarListener owner;

    public ForwardingListener(RecordToolbarListener owner) {
        this.owner = owner;
    }

    @Override
    public void onGranted() {
        owner.recordControl.toggleRecord();
    }
}
