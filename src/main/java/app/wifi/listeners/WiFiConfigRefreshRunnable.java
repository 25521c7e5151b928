/*
 * Runnable that stops Wi-Fi configuration on the activity held by a RefreshHelper, so the stop can
 * be posted or scheduled instead of run at once.
 */
package app.wifi.listeners;

import com.NORLEFEN.NVMS7000.ui.control.devices.wifi.WiFiConfigActivity;

public class WiFiConfigRefreshRunnable implements Runnable {
    public final WiFiConfigActivity.RefreshHelper helper;

    public WiFiConfigRefreshRunnable(WiFiConfigActivity.RefreshHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        WiFiConfigActivity.stopConfig(this.helper.activity);
    }
}
