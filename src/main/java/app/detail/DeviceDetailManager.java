package app.detail;

import app.device.api.DeviceDetail;
import app.device.manager.DeviceManager;

import java.util.List;

/**
 * The details of the locally stored devices, as kept by the local device manager.
 */
public class DeviceDetailManager {
    public static DeviceDetailManager instance;

    public static synchronized DeviceDetailManager getInstance() {
        if (instance == null) {
            instance = new DeviceDetailManager();
        }
        return instance;
    }

    public List<DeviceDetail> getDetails() {
        return DeviceManager.getInstance().getDevices();
    }
}
