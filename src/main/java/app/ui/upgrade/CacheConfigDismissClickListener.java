/*
 * Click listener that closes the activity's popupWindow. That window must already be set, because
 * dismiss is called on it without a null check.
 */
package app.ui.upgrade;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.CacheConfigActivity;

public class CacheConfigDismissClickListener implements View.OnClickListener {
    public final CacheConfigActivity activity;

    public CacheConfigDismissClickListener(
            CacheConfigActivity cacheConfigActivity) {
        activity = cacheConfigActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.popupWindow.dismiss();
    }
}
