/*
 * Runs on the player's handler and calls the player's play callback; PreparedListener posts it
 * when the engine fires onStop.
 */
package app.player.callback2;

public class PlayTask implements Runnable {

    public final PreparedListener listener;

    public PlayTask(PreparedListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        BasePlayer.getPlayCallback(this.listener.player).onPlay(this.listener.player);
    }
}
