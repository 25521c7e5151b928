/*
 * Callback for the record-audio request; once the permission is granted it runs the controller's
 * voice-talk click handling through the toolbar listener.
 */
package app.voicetalk.ui;

import app.ui.permission.PermissionCallback;

public class VoiceTalkStartCallback implements PermissionCallback {
    public final VoiceTalkToolbarListener listener;

    public VoiceTalkStartCallback(VoiceTalkToolbarListener listener ){
        this.listener = listener;
    }

    @Override
    public void onGranted() {
        listener.controller.onVoiceTalkClicked();
    }
}
