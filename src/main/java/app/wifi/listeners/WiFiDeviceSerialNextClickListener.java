/*
 * Next button on the Wi-Fi device serial screen; each click goes to the activity's onNextClick
 * with no checks here, while WiFiDeviceSerialTextWatcher enables or disables the button.
 */
package app.wifi.listeners;

import com.NORLEFEN.NVMS7000.ui.control.devices.wifi.WiFiDeviceSerialActivity;

public class WiFiDeviceSerialNextClickListener implements android.view.View.OnClickListener {
    public final WiFiDeviceSerialActivity activity;

    public WiFiDeviceSerialNextClickListener(WiFiDeviceSerialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        WiFiDeviceSerialActivity.onNextClick(this.activity);
    }
}
