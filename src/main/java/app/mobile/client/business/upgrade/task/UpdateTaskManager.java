/*
 * A lazily created singleton, built under the class lock on the first getInstance call.
 */
package app.mobile.client.business.upgrade.task;

import app.util.ExecutorManager;

/**
 * Stops the app's worker thread pools when the app releases its resources; tasks already running
 * finish, new ones are refused.
 */
public class UpdateTaskManager {
    public static UpdateTaskManager instance;

    public static synchronized UpdateTaskManager getInstance() {
        if (instance == null) {
            instance = new UpdateTaskManager();
        }
        return instance;
    }

    public void stop() {
        ExecutorManager manager = ExecutorManager.getInstance();
        // shutdown() neither waits nor interrupts, and the pools cannot be restarted afterwards,
        // so stop belongs at the end of the app's life.
        manager.singleThreadExecutor.shutdown();
        manager.fixedThreadPool.shutdown();
    }
}
