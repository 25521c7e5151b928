/*
 * An engine stop event leads to the player's play callback: if one is set, a PlayTask is posted to
 * the handler to run it.
 */
package app.player.callback2;

import app.playback.player.PlayerListener;

public class PreparedListener implements PlayerListener.StopListener {
    public final BasePlayer player;

    public PreparedListener(BasePlayer player) {
        this.player = player;
    }

    @Override
    public void onStop() {
        if (BasePlayer.getPlayCallback(this.player) != null) {
            this.player.handler.post(new PlayTask(this));
        }
    }
}
