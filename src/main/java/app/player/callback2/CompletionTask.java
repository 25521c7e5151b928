/*
 * Runs on the player's handler and invokes the completion callback, read at run time, for the
 * ProgressListener that posted it.
 */
package app.player.callback2;

public class CompletionTask implements Runnable {

    public final ProgressListener listener;

    public CompletionTask(ProgressListener listener) {
        this.listener = listener;
    }

    public void run() {
        BasePlayer.getCompletionCallback(this.listener.player).onCompletion(this.listener.player);
    }
}
