/*
 * Button handler that asks for camera and storage permission with request code 10;
 * WiFiDeviceSerialCallback, which keeps this listener, receives the grant.
 */
package app.wifi.listeners;

import com.NORLEFEN.NVMS7000.ui.control.devices.wifi.WiFiDeviceSerialActivity;

public class WiFiDeviceSerialPermissionClickListener implements android.view.View.OnClickListener {
    public final WiFiDeviceSerialActivity activity;

    public WiFiDeviceSerialPermissionClickListener(WiFiDeviceSerialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        app.ui.permission.CameraStoragePermission.requestCameraAndStorage(this.activity, new WiFiDeviceSerialCallback(this), 10);
    }
}
