/*
 * Releases the SDK on a worker thread, then sets the owning PlayStartTask's released flag, which
 * ends that task's wait loop.
 */
package app.liveview;

import com.NORLEFEN.NVMS7000.app.CustomApplication;

/**
 * 释放SDK
 *
 */
public class ReleaseRunnable implements Runnable {

    public final PlayStartTask task;

    public ReleaseRunnable(PlayStartTask ref) {
        task = ref;
    }

    public void run() {
        CustomApplication.getInstance().releaseSdk();
        PlayStartTask.setReleased(task, true);
    }
}
