/*
 * Toolbar listener for the voice-talk item. When the controller's session is playing, it requests
 * the record-audio permission with request code 9, and VoiceTalkStartCallback continues the talk
 * once the permission is granted.
 */
package app.voicetalk.ui;

import app.liveview.LiveViewPanel;
import app.liveview.PlayItem;
import app.ui.permission.RecordAudioPermission;

import com.NORLEFEN.NVMS7000.ui.component.Toolbar;

public class VoiceTalkToolbarListener implements Toolbar.OnItemClickListener {
    public final VoiceTalkController controller;

    public VoiceTalkToolbarListener(VoiceTalkController controller){
        this.controller = controller;
    }

    @Override
    public void onItemClick(Toolbar.ItemView item) {
        // Clicks on other items, or on voice talk with no playing session, are ignored.
        if (item.getItemData().getType() == Toolbar.ActionType.VOICE_TALK) {
            if (VoiceTalkController.getPlaySession(controller) != null && PlayItem.PlayState.PLAYING == VoiceTalkController.getPlaySession(controller).getState()) {
                final LiveViewPanel host = VoiceTalkController.getHost(controller);
                RecordAudioPermission.requestRecordAudio(host.getHostController().getActivity(),
                        new VoiceTalkStartCallback(this), 9);
            }
        }
    }
}
