/*
 * Runs on the handler and invokes the player's snapshot callback, posted from ScreenshotListener's
 * start hook.
 */
package app.player.callback2;

public class SnapshotTask implements Runnable {
    public final ScreenshotListener listener;

    public SnapshotTask(ScreenshotListener listener) {
        this.listener = listener;
    }

    public void run() {
        BasePlayer.getSnapshotCallback(this.listener.player).onSnapshot(this.listener.player);
    }
}
