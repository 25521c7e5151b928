/*
 * Returns DeviceManager.getInstance(), so callers of either name share one device list.
 */
package app.detail;

import app.device.manager.DeviceManager;

/**
 * The name GroupManager uses for the local device list; it is DeviceManager's one instance.
 */
public class DeviceDetailManager {
    public static DeviceManager getInstance() {
        return DeviceManager.getInstance();
    }
}
