/*
 * Handles the auto-download switch. While auto download or auto check is on, a tap toggles auto
 * download; when both are off, it shows a tip toast instead.
 */
package app.ui.upgrade;

import android.view.View;
import android.widget.Toast;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.CacheConfigActivity;

import app.ui.widget.ToastHelper;

public class CacheConfigLimitListener implements View.OnClickListener {
    public final CacheConfigActivity activity;

    public CacheConfigLimitListener(
            CacheConfigActivity cacheConfigActivity) {
        activity = cacheConfigActivity;
    }

    @Override
    public void onClick(View v) {
        // As a result, auto download can be switched on only while auto check is on, but it can
        // always be switched off once it is on.
        if (this.activity.autoDownload
                || this.activity.autoCheck) {
            this.activity.toggleAutoDownload();
        } else {
            ToastHelper.showToast(
                    this.activity,
                    R.string.kWiFiAutoDownloadLimitTip,
                    Toast.LENGTH_SHORT);
        }
    }
}
