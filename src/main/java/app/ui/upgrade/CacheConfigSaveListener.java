/*
 * Handles the auto-check switch. It toggles auto check, and if auto check ends up off while auto
 * download is on, it toggles auto download off too, so this tap never leaves auto download on
 * without auto check.
 */
package app.ui.upgrade;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.CacheConfigActivity;

public class CacheConfigSaveListener implements View.OnClickListener {
    public final CacheConfigActivity activity;

    public CacheConfigSaveListener(
            CacheConfigActivity cacheConfigActivity) {
        activity = cacheConfigActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.toggleAutoCheck();
        if (this.activity.autoCheck) {
            return;
        }
        if (this.activity.autoDownload) {
            this.activity.toggleAutoDownload();
        }
    }
}
