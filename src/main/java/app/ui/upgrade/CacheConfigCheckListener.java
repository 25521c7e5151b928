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
        // Re-checks the stored index so the list shows the saved choice, then redraws the rows.
        CacheConfigActivity.getMaxCacheListView(this.activity).setItemChecked(
                CacheConfigActivity
                        .getSelectedIndex(this.activity),
                true);
        CacheConfigActivity.getCacheAdapter(this.activity)
                .notifyDataSetChanged();
        // When isCancelHidden is true, the cancel dialog is shown only if it exists, otherwise
        // nothing opens. Otherwise the popup is shown.
        if (CacheConfigActivity.isCancelHidden(this.activity)) {
            if (CacheConfigActivity
                    .getCancelDialog(this.activity) != null) {
                CacheConfigActivity.getCancelDialog(this.activity)
                        .show();
            }
        } else {
            CacheConfigActivity.showPopup(this.activity);
        }
    }
}
