/*
 * Keeps the SOUND button on the portrait and landscape toolbars in step with the audio state of
 * the current play item. The constructor takes both toolbars from the panel and registers one
 * shared SoundToolbarListener on each, which calls onSoundClicked for SOUND clicks.
 * onPlayItemChanged records the new item and, from its state, playback type and sound flag,
 * reports to the AudioListener and updates the toolbars. onSoundClicked toggles sound once the
 * listener agrees. setListener must be called before any item change or click, since both use the
 * listener without a null check.
 */
package app.liveview;

import android.widget.Toast;

import app.device.model.channel.AlarmChannel;
import app.device.model.channel.PlaybackChannel;
import app.player.controller.DisplayManager;
import app.client.core.business.audio.talk.TalkSession;
import app.ui.widget.ToastHelper;
import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.component.Toolbar;

/**
 * 声音控制
 *
 */
public class AudioController {

    public LiveViewPanel controller;
    public Toolbar playbackToolbar;
    public Toolbar liveToolbar;
    public PlayItem playItem;
    public AudioListener listener;

    public AudioController(LiveViewPanel controllerRef) {
        controller = controllerRef;
        playbackToolbar = controller.getPortraitToolbar();
        liveToolbar = controller.getLandscapeToolbar();
        bindToolbarListeners();
    }

    public static PlayItem getPlayItem(AudioController instance) {
        return instance.playItem;
    }

    /**
     * Greys out SOUND on both toolbars; onPlayItemChanged calls it for a PlaybackChannel of type
     * 3.
     */
    public final void resetSoundToolbars() {
        playbackToolbar.setItemEnabled(Toolbar.ActionType.SOUND, false);
        liveToolbar.setItemEnabled(Toolbar.ActionType.SOUND, false);
    }

    public void setListener(AudioListener ref) {
        listener = ref;
    }

    /**
     * Enables SOUND on both toolbars and shows it selected when enabled is true, so both
     * orientations show the same state.
     */
    public final void setSoundEnabled(boolean enabled) {
        playbackToolbar.setItemEnabled(Toolbar.ActionType.SOUND, true);
        playbackToolbar.setItemSelected(Toolbar.ActionType.SOUND, enabled);
        liveToolbar.setItemEnabled(Toolbar.ActionType.SOUND, true);
        liveToolbar.setItemSelected(Toolbar.ActionType.SOUND, enabled);
    }

    /**
     * Sound is turned on only when the item is PLAYING, its playback type is not 3 and
     * DisplayManager reports its surface view as displayed; otherwise it is turned off. The
     * playback must be non-null, since it is read in the condition. The value set is returned, so
     * callers can pass it straight to setSoundEnabled. Example: a PLAYING item whose surface is
     * not displayed gets sound off and returns false.
     */
    public final boolean applySound(PlayItem item) {
        boolean enableSound;
        AlarmChannel container;
        if ((item.getState() == PlayItem.PlayState.PLAYING) && (item.getPlayback().getType() != 3)) {
            if (DisplayManager.getInstance().isDisplaying(item.getContainer().getSurfaceView())) {
                container = item.getPlayback();
                enableSound = true;
                container.setSoundOn(enableSound);
                return enableSound;
            }
        }
        container = item.getPlayback();
        enableSound = false;
        container.setSoundOn(enableSound);
        return enableSound;
    }

    public final void bindToolbarListeners() {
        SoundToolbarListener listenerRef = new SoundToolbarListener(this);
        playbackToolbar.addOnItemClickListener(listenerRef);
        liveToolbar.addOnItemClickListener(listenerRef);
    }

    /**
     * A null item is ignored and the previous item stays current. A PLAYING item with no playback
     * returns early without touching the toolbars. If a PLAYING item has sound on and no talk
     * session is active, the listener hears onSoundDisabled and sound is reapplied. If a talk
     * session is active, control falls through to resetSoundState with no listener call.
     */
    public void onPlayItemChanged(PlayItem play) {
        if (play == null) {
            return;
        }
        playItem = play;
        if (play.getState() == PlayItem.PlayState.PLAYING) {
            AlarmChannel playBackRef = play.getPlayback();
            if (playBackRef == null) {
                return;
            }
            if ((playBackRef instanceof PlaybackChannel) && (playBackRef.getType() == 3)) {
                listener.onSoundStopped();
                resetSoundToolbars();
                return;
            }
            if (playItem.getPlayback().isSoundOn()) {
                if (!TalkSession.getInstance().isTalking()) {
                    listener.onSoundDisabled(playItem);
                    setSoundEnabled(applySound(playItem));
                    return;
                }
            } else {
                listener.onSoundStopped();
            }
        } else {
            listener.onSoundStopped();
        }
        // Non-playing items, items with sound off and the talking case all end here, with SOUND
        // enabled but not selected.
        resetSoundState();
    }

    /**
     * SoundToolbarListener calls this only for a PLAYING item. While a talk session runs, a toast
     * is shown and nothing changes. With sound on, the result of onSoundEnabled decides whether
     * the toolbars are reset to unselected. With sound off, the result of onSoundDisabled decides
     * whether sound is applied.
     */
    public void onSoundClicked() {
        if (TalkSession.getInstance().isTalking()) {
            ToastHelper.showToast(controller.getContext(), R.string.kCloseVoiceTalkFirst, Toast.LENGTH_SHORT);
            return;
        }
        if (playItem.getPlayback().isSoundOn()) {
            if (listener.onSoundEnabled(playItem)) {
                resetSoundState();
            }
        } else if (listener.onSoundDisabled(playItem)) {
            setSoundEnabled(applySound(playItem));
        }
    }

    public final void resetSoundState() {
        playbackToolbar.setItemEnabled(Toolbar.ActionType.SOUND, true);
        playbackToolbar.setItemSelected(Toolbar.ActionType.SOUND, false);
        liveToolbar.setItemEnabled(Toolbar.ActionType.SOUND, true);
        liveToolbar.setItemSelected(Toolbar.ActionType.SOUND, false);
    }

    /**
     * The two boolean methods return whether the controller should go on and update the toolbars.
     */
    public interface AudioListener {

        boolean onSoundEnabled(PlayItem play);

        boolean onSoundDisabled(PlayItem play);

        void onSoundStopped();
    }
}
