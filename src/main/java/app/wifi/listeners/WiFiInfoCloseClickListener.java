/*
 * Close button on the Wi-Fi info screen; its only action is finishing the activity.
 */
package app.wifi.listeners;

import com.NORLEFEN.NVMS7000.ui.control.devices.wifi.WiFiInfoActivity;

public class WiFiInfoCloseClickListener implements android.view.View.OnClickListener {
    public final WiFiInfoActivity activity;

    public WiFiInfoCloseClickListener(WiFiInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        this.activity.finish();
    }
}
