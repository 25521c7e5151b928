/*
 * Close button on the Wi-Fi device serial screen; finishing the activity is its only action, with
 * nothing saved or confirmed first.
 */
package app.wifi.listeners;

import com.NORLEFEN.NVMS7000.ui.control.devices.wifi.WiFiDeviceSerialActivity;

public class WiFiDeviceSerialCloseClickListener implements android.view.View.OnClickListener {
    public final WiFiDeviceSerialActivity activity;

    public WiFiDeviceSerialCloseClickListener(WiFiDeviceSerialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        this.activity.finish();
    }
}
