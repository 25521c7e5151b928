/*
 * Click listener that closes the cache settings screen by finishing its activity, which returns
 * the user to the previous screen on the back stack.
 */
package app.ui.upgrade;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.CacheConfigActivity;

public class CacheConfigFinishListener implements View.OnClickListener {
    public final CacheConfigActivity activity;

    public CacheConfigFinishListener(
            CacheConfigActivity cacheConfigActivity) {
        activity = cacheConfigActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
