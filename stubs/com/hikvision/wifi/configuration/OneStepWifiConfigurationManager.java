// Stands in for the one-step Wi-Fi configuration library: simulated devices waiting for the sent network and password join it.
package com.hikvision.wifi.configuration;

import android.content.Context;

import com.hikvision.netsdk.SimulatedDevices;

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
        for (SimulatedDevices.Device d : SimulatedDevices.all()) {
            d.online |= ssid.equals(d.wifi) && d.wifiPassword.equals(password);
        }
        running = true;
        return START_SUCCESS;
    }

    public synchronized int stopConfig() {
        running = false;
        return 0;
    }
}
