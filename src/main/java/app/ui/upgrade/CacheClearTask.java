/*
 * Background task started by CacheClearConfirmListener. It makes one call to the update config
 * manager off the main thread and returns no result.
 */
package app.ui.upgrade;

import android.os.AsyncTask;

import app.upgrade.DeviceUpdateConfigManager;

public class CacheClearTask extends AsyncTask<Object, Object, Void> {
    public final CacheClearConfirmListener owner;

    public CacheClearTask(CacheClearConfirmListener cacheClearConfirmListener) {
        this.owner = cacheClearConfirmListener;
    }

    @Override
    public Void doInBackground(Object... params) {
        DeviceUpdateConfigManager.getInstance().isVisible();
        return null;
    }

}
