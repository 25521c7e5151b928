/*
 * Click listener that dismisses the activity's popupWindow. The popup must already exist when a
 * click arrives, because it is dismissed without a null check.
 */
package app.ui.upgrade;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.CacheConfigActivity;

public class CacheConfigCloseListener implements View.OnClickListener {
    public final CacheConfigActivity activity;

    public CacheConfigCloseListener(
            CacheConfigActivity cacheConfigActivity) {
        activity = cacheConfigActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.popupWindow.dismiss();
    }
}
