/*
 * Refreshes the playback panel when a ChannelPopup menu is dismissed with true. Showing the menu,
 * or dismissing it with false, does nothing.
 */
package app.playback.control;

import app.playback.capture.ChannelPopup;

public class StateChangeListener implements ChannelPopup.MenuStateListener {
    public final PlaybackFragment playback;

    public StateChangeListener(PlaybackFragment playback) {
        this.playback = playback;
    }

    @Override
    public void onShow(boolean value) {
    }

    @Override
    public void onDismiss(boolean value) {
        if (value) {
            playback.getPlaybackPanel().refreshAll(false);
        }
    }
}
