/*
 * Permission callback for the Wi-Fi info screen that calls the activity's onPermissionGranted once
 * access is granted.
 */
package app.wifi.listeners;

import com.NORLEFEN.NVMS7000.ui.control.devices.wifi.WiFiInfoActivity;

public class WiFiInfoCallback implements app.ui.permission.PermissionCallback {
    public final WiFiInfoActivity activity;

    public WiFiInfoCallback(WiFiInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        WiFiInfoActivity.onPermissionGranted(this.activity);
    }
}
