/*
 * Negative-button handler for the voice-talk source dialog that takes no action, so cancelling
 * starts no talk and leaves the controller unchanged.
 */
package app.voicetalk.ui;

import android.content.DialogInterface;

public class VoiceTalkCancelListener implements DialogInterface.OnClickListener{
    public final VoiceTalkController controller;

    public VoiceTalkCancelListener(VoiceTalkController controller){
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
