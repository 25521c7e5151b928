/*
 * A background loop checks the shared deadline every 100 ms, so the callback fires between 5 and
 * about 5.1 seconds after the last restart(). restart() may be called from any thread because the
 * deadline is volatile.
 */
package app.liveview;

import android.os.AsyncTask;

/**
 * Runs until cancelled. Each restart() starts a 5 second wait; when it passes without another
 * restart, the callback runs on the main thread.
 */
public class MenuTask extends AsyncTask<Void, Void, Void> {

    public interface Callback {
        void onComplete();
    }

    public final Callback callback;
    /**
     * Time at which the callback is due, or 0 when nothing waits.
     */
    public volatile long deadline = 0;

    public MenuTask(Callback callback) {
        this.callback = callback;
    }

    public void restart() {
        deadline = System.currentTimeMillis() + 5000;
    }

    @Override
    public Void doInBackground(Void... params) {
        while (!isCancelled()) {
            long due = deadline;
            if (due != 0 && System.currentTimeMillis() >= due) {
                // Cleared before publishing, so each restart fires the callback once.
                deadline = 0;
                publishProgress();
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupt, such as one from cancel(true), ends the loop.
                return null;
            }
        }
        return null;
    }

    @Override
    public void onProgressUpdate(Void... values) {
        callback.onComplete();
    }
}
