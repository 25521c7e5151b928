/*
 * Runnable that makes the activity's maskView visible. Because it touches a view, it has to run on
 * the main thread, for example after being posted to a view or a handler.
 */
package app.ui.upgrade;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.CacheConfigActivity;

public class CacheConfigShowRunnable implements Runnable {
    public final CacheConfigActivity activity;

    public CacheConfigShowRunnable(CacheConfigActivity cacheConfigActivity) {
        activity = cacheConfigActivity;
    }

    @Override
    public void run() {
        this.activity.maskView.setVisibility(View.VISIBLE);
    }
}
