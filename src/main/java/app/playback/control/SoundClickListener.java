/*
 * Handles toolbar clicks for the sound button only: it stores the host's current channel in the
 * sound controller and toggles sound when that item is playing or paused.
 */
package app.playback.control;

import app.liveview.PlayItem;

import com.NORLEFEN.NVMS7000.ui.component.Toolbar;

/**
 * 监听 声音按钮点击事件
 */
public class SoundClickListener implements Toolbar.OnItemClickListener {

    public final SoundController controller;

    public SoundClickListener(SoundController controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(Toolbar.ItemView item) {
        if (item.getItemData().getType() != Toolbar.ActionType.SOUND) return;
        SoundController.setPlaybackItem(controller, SoundController.getHost(controller).getCurrentChannel());
        // No current channel means nothing to toggle; other states, such as stopped, are ignored
        // silently.
        if (SoundController.getPlaybackItem(controller) == null) return;
        if (SoundController.getPlaybackItem(controller).getState() == PlayItem.PlayState.PLAYING ||
                SoundController.getPlaybackItem(controller).getState() == PlayItem.PlayState.PAUSE) {
            SoundController.toggleSound(controller);
        }
    }
}
