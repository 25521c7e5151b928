// Stands in for the one-step Wi-Fi configuration library: keeps the started/stopped state and sends nothing.
package com.hikvision.wifi.configuration;

import android.content.Context;

public class OneStepWifiConfigurationManager {
    public static final int START_SUCCESS = 2;
    public static final int START_FAILED = -1;
    public final Context context;
    public final String broadcastAddress;
    public boolean running;

    public OneStepWifiConfigurationManager(Context context, String broadcastAddress) {
        this.context = context;
        this.broadcastAddress = broadcastAddress;
    }

    /** START_SUCCESS (2) once started with a network name, START_FAILED otherwise. */
    public synchronized int startConfig(String ssid, String password) {
        if (ssid == null || ssid.isEmpty()) {
            return START_FAILED;
        }
        running = true;
        return START_SUCCESS;
    }

    public synchronized int stopConfig() {
        running = false;
        return 0;
    }
}
