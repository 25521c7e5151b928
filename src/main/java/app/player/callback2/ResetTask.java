/*
 * Runs on the handler and calls the player's stop callback on behalf of PlayerErrorListener.
 */
package app.player.callback2;

public class ResetTask implements Runnable {

    public final PlayerErrorListener listener;

    public ResetTask(PlayerErrorListener listener) {
        this.listener = listener;
    }

    public void run() {
        BasePlayer.getStopCallback(this.listener.player).onStop(this.listener.player);
    }
}
