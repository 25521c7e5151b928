/*
 * Runs when the popup closes and removes the activity's maskView from rootView, so the mask does
 * not stay on screen after the popup is gone.
 */
package app.ui.upgrade;

import android.widget.PopupWindow;

import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.CacheConfigActivity;

public class CacheConfigPopupDismissListener implements PopupWindow.OnDismissListener {
    public final CacheConfigActivity activity;

    public CacheConfigPopupDismissListener(
            CacheConfigActivity cacheConfigActivity) {
        activity = cacheConfigActivity;
    }

    @Override
    public void onDismiss() {
        this.activity.rootView.removeView(
                this.activity.maskView);
    }
}
