/*
 * Handles the confirm button of the clear-cache dialog. It sets the shown cache size to zero,
 * tells the user the clean succeeded, and then starts a CacheClearTask in the background.
 */
package app.ui.upgrade;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.CacheConfigActivity;

import app.ui.widget.ToastHelper;

public class CacheClearConfirmListener implements
        DialogInterface.OnClickListener {
    public final CacheConfigActivity activity;

    public CacheClearConfirmListener(
            CacheConfigActivity main) {
        activity = main;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The label and the toast change before the background task starts, so the screen shows
        // zero without waiting for that work.
        CacheConfigActivity.setCacheSize("0.0MB");
        CacheConfigActivity
                .showCacheSize(CacheConfigActivity
                        .getCacheSize());
        ToastHelper.showToast(activity,
                R.string.kDeviceUpdateCleanSucess,
                Toast.LENGTH_SHORT);
        new CacheClearTask(this)
                .execute(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
