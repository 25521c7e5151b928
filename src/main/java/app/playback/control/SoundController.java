/*
 * Keeps audio of the playback windows and the toolbar sound button in step. Muting and unmuting go
 * through the shared display manager on each window's surface, and the playback's sound flag
 * changes only when that call succeeds. Only items that are playing or paused and whose playback
 * status is not 3 are touched. A click listener registered at construction sets playbackItem
 * before toggling, and onPlaybackChanged resyncs after the shown item changes.
 */
package app.playback.control;

import java.util.List;

import app.liveview.PlayItem;
import app.player.controller.DisplayManager;

import com.NORLEFEN.NVMS7000.ui.component.Toolbar;

/**
 * 回放声音控制
 */
public class SoundController {

    public PlaybackFragment host;
    public Toolbar toolbar;
    public PlayItem playbackItem;

    public SoundController(PlaybackFragment host, Toolbar toolbar) {
        this.host = host;
        this.toolbar = toolbar;
        registerListener();
    }

    public static PlayItem getPlaybackItem(SoundController controller) {
        return controller.playbackItem;
    }

    public static PlayItem setPlaybackItem(SoundController controller, PlayItem playbackItem) {
        controller.playbackItem = playbackItem;
        return playbackItem;
    }

    public static PlaybackFragment getHost(SoundController controller) {
        return controller.host;
    }

    /**
     * 切换声音的状态
     */
    public static void toggleSound(SoundController controller) {
        controller.refreshSound();
    }

    /**
     * Flips sound based on the playback's flag; if mute or unmute fails, the button keeps its old
     * selection. Needs playbackItem and its playback set.
     */
    public final void refreshSound() {
        if (playbackItem.getPlayback().isSoundEnabled()) {
            if (!disableSound(playbackItem)) return;
            toolbar.setItemSelected(Toolbar.ActionType.SOUND, false);
        } else {
            if (!enableSound(playbackItem)) return;
            toolbar.setItemSelected(Toolbar.ActionType.SOUND, true);
        }
    }

    /**
     * For an item not playing or paused, or with sound off, every eligible window is muted and the
     * button deselected; otherwise sound is enabled and the button follows what the display
     * manager then reports.
     */
    public void onPlaybackChanged(PlayItem item) {
        boolean visible;
        if (item.getState() != PlayItem.PlayState.PLAYING && item.getState() != PlayItem.PlayState.PAUSE || !item.getPlayback().isSoundEnabled()) {
            muteOtherWindows();
            visible = false;
        } else {
            enableSound(item);
            visible = applySoundState(item);
        }
        toolbar.setItemSelected(Toolbar.ActionType.SOUND, visible);
    }

    /**
     * 注册声音按钮点击事件
     */
    public final void registerListener() {
        SoundClickListener listener = new SoundClickListener(this);
        toolbar.addOnItemClickListener(listener);
    }

    /**
     * Reads rather than sets the sound: the flag becomes true only for an eligible item whose
     * surface the display manager reports as sound on, and that result is returned.
     */
    public final boolean applySoundState(PlayItem playItem) {
        boolean soundEnabled;
        if ((playItem.getState() != PlayItem.PlayState.PLAYING && playItem.getState() != PlayItem.PlayState.PAUSE) ||
                playItem.getPlayback().getStatus() == 3 ||
                !DisplayManager.getInstance().isSoundOn(playItem.getContainer().getSurfaceView())) {
            soundEnabled = false;
        } else {
            soundEnabled = true;
        }
        playItem.getPlayback().setSoundEnabled(soundEnabled);
        return soundEnabled;
    }

    public final void muteOtherWindows() {
        List<PlayItem> itemList = host.getWindowController().getWindows();
        // Ineligible windows are skipped; mute results are ignored.
        for (PlayItem item : itemList) {
            if ((item.getState() != PlayItem.PlayState.PLAYING && item.getState() != PlayItem.PlayState.PAUSE) || item.getPlayback().getStatus() == 3)
                continue;
            DisplayManager.getInstance().mute(item.getContainer().getSurfaceView());
        }
    }

    /**
     * The unmute call sits last in the condition, so it runs only for an eligible item; if it
     * fails, false is returned and the flag is untouched.
     */
    public final boolean enableSound(PlayItem playItem) {
        if ((playItem.getState() != PlayItem.PlayState.PLAYING && playItem.getState() != PlayItem.PlayState.PAUSE) ||
                playItem.getPlayback().getStatus() == 3 ||
                !DisplayManager.getInstance().unmute(playItem.getContainer().getSurfaceView())
                ) return false;
        playItem.getPlayback().setSoundEnabled(true);
        return true;
    }

    public final boolean disableSound(PlayItem playItem) {
        if ((playItem.getState() != PlayItem.PlayState.PLAYING && playItem.getState() != PlayItem.PlayState.PAUSE) ||
                playItem.getPlayback().getStatus() == 3 ||
                !DisplayManager.getInstance().mute(playItem.getContainer().getSurfaceView()))
            return false;
        playItem.getPlayback().setSoundEnabled(false);
        return true;
    }

}
