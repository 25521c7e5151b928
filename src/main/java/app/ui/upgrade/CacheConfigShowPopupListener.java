/*
 * Click listener that builds a new clear-cache dialog from the activity on each tap and shows it
 * at once.
 */
package app.ui.upgrade;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.CacheConfigActivity;

public class CacheConfigShowPopupListener implements View.OnClickListener {
    public final CacheConfigActivity activity;

    public CacheConfigShowPopupListener(
            CacheConfigActivity cacheConfigActivity) {
        activity = cacheConfigActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.createClearCacheDialog().show();
    }
}
