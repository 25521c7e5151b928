/*
 * Permission callback for the Wi-Fi QR screen that starts a Wi-Fi network scan on the activity
 * once the permission is granted.
 */
package app.ui.config;

import app.ui.permission.PermissionCallback;

import com.NORLEFEN.NVMS7000.ui.control.config.WiFiQRGenrateActivity;

public class WiFiQRActionListener implements PermissionCallback {

    public final WiFiQRGenrateActivity activity;

    public WiFiQRActionListener(WiFiQRGenrateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        activity.scanWifiNetworks();
    }
}
