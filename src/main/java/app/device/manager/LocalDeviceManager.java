/*
 * Hands out DeviceManager's single instance under a second name and keeps no state of its own.
 */
package app.device.manager;

/**
 * The name some screens use for the local device list; it is DeviceManager's one instance.
 */
public class LocalDeviceManager {
    public static DeviceManager getInstance() {
        return DeviceManager.getInstance();
    }
}
