/*
 * Permission callback for the device serial screen: once camera and storage access is granted, it
 * calls the activity's onPermissionGranted through the click listener that asked for it.
 */
package app.wifi.listeners;

import com.NORLEFEN.NVMS7000.ui.control.devices.wifi.WiFiDeviceSerialActivity;

public class WiFiDeviceSerialCallback implements app.ui.permission.PermissionCallback {
    public final WiFiDeviceSerialPermissionClickListener listener;

    public WiFiDeviceSerialCallback(WiFiDeviceSerialPermissionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGranted() {
        WiFiDeviceSerialActivity.onPermissionGranted(this.listener.activity);
    }
}
