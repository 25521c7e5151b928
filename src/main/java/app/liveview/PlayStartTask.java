/*
 * Waits in the background for all channels to stop, then releases the SDK and refreshes the
 * fragment's time helper. In multi mode it first clears the remembered channels. isAllStopped is
 * polled up to 60 times, 200 ms apart (about 12 s), and the release goes ahead whether or not
 * everything stopped.
 */
package app.liveview;

import android.os.AsyncTask;
import android.os.SystemClock;

import app.channel.cache.MemoryChannelManager;

/**
 * 等待全部停止后释放SDK
 *
 */
public class PlayStartTask extends AsyncTask<Object, Object, Object> {

    public final LiveViewFragment fragment;
    /**
     * Set to true by ReleaseRunnable from another thread; doInBackground waits on it.
     */
    public boolean released = false;

    public PlayStartTask(LiveViewFragment ref) {
        fragment = ref;
    }

    public static boolean setReleased(PlayStartTask instance, boolean released) {
        return instance.released = released;
    }

    public Object doInBackground(Object... params) {
        boolean result = false;
        int retry = 0;
        if (LiveViewFragment.isMultiModeOf(fragment)) {
            MemoryChannelManager.getInstance().clearChannels();
        }
        while (!result && retry < 60) {
            retry++;
            result = LiveViewFragment.getChannelManagerOf(fragment).isAllStopped();
            if (!result) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // The release runs on its own thread, and this loop polls the released flag every 200 ms
        // with no time limit.
        new Thread(new ReleaseRunnable(this)).start();
        while (!released) {
            SystemClock.sleep(200);
        }
        return null;
    }

    /**
     * AsyncTask runs this on the UI thread once doInBackground has returned, so the refresh
     * happens after the SDK release.
     */
    public void onPostExecute(Object object) {
        LiveViewFragment.getTimeHelper(fragment).refresh();
    }
}
