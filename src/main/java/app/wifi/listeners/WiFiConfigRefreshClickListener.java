/*
 * Refresh button handler on the Wi-Fi configuration screen that forwards each click to the
 * activity's static refresh method, with no checks of its own.
 */
package app.wifi.listeners;

import com.NORLEFEN.NVMS7000.ui.control.devices.wifi.WiFiConfigActivity;

public class WiFiConfigRefreshClickListener implements android.view.View.OnClickListener {

    public final WiFiConfigActivity activity;

    public WiFiConfigRefreshClickListener(WiFiConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        WiFiConfigActivity.refresh(this.activity);
    }
}
