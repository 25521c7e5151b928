/*
 * Relays the engine's stop event to VideoPlayer.notifyEnd, which calls the player's end callback
 * if one is set.
 */
package app.player.core;

import app.playback.player.PlayerListener;

/**
 * 播放结束回调适配器
 */
public class EndCallbackAdapter implements PlayerListener.StopListener {
    /**
     * The player notified when the engine reports a stop.
     */
    public final VideoPlayer player;

    public EndCallbackAdapter(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onStop() {
        // notifyEnd checks for a null endCallback, so this call is harmless when no callback is
        // set.
        player.notifyEnd();
    }
}
