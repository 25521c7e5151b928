/*
 * Gives callers the shared instance only as the DeviceManagerApi type, which limits them to that
 * interface's methods.
 */
package app.device;

import app.push.manager.api.DeviceManagerApi;

/**
 * The name some screens use for the cloud device list; it is DeviceManager's one instance.
 */
public class CloudDeviceManager {
    public static DeviceManagerApi getInstance() {
        return DeviceManager.getInstance();
    }
}
