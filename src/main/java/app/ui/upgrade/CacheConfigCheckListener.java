/*
 * Opens the max-cache chooser. It checks the row at the activity's selectedIndex and redraws the
 * list so the current choice is marked, then shows either the dialog or the popup, depending on
 * useDialog.
 */
package app.ui.upgrade;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.CacheConfigActivity;

public class CacheConfigCheckListener implements View.OnClickListener {
    public final CacheConfigActivity activity;

    public CacheConfigCheckListener(
            CacheConfigActivity cacheConfigActivity) {
        activity = cacheConfigActivity;
    }

    @Override
    public void onClick(View arg0) {
        this.activity.maxCacheListView.setItemChecked(
                this.activity.selectedIndex,
                true);
        this.activity.maxCacheAdapter
                .notifyDataSetChanged();
        if (this.activity.useDialog) {
            // In dialog mode a null dialog means nothing is shown, and the popup is not used in
            // its place.
            if (this.activity.maxCacheDialog != null) {
                this.activity.maxCacheDialog
                        .show();
            }
        } else {
            this.activity.showMaxCachePopup();
        }
    }
}
