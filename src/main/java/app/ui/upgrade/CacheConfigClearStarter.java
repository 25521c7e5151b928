/*
 * A ClearCacheAction that starts the activity's CacheSizeTask on the shared thread pool. The task
 * can then run beside other tasks instead of waiting behind them on the serial executor.
 */
package app.ui.upgrade;

import android.os.AsyncTask;

import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.CacheConfigActivity;

public class CacheConfigClearStarter implements
        app.ui.upgrade.ClearCacheAction {
    public final CacheConfigActivity activity;

    public CacheConfigClearStarter(CacheConfigActivity main) {
        this.activity = main;
    }

    @Override
    public void execute() {
        new CacheConfigActivity.CacheSizeTask()
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
