/*
 * Declares lookup by id, listing of all devices and of active ones, an enabled flag, and add,
 * clear and remove calls, each change reporting a boolean.
 */
package app.push.manager.api;

import app.device.api.Device;

import java.util.ArrayList;

/**
 * The cloud device list (app.device.DeviceManager): devices of the signed-in cloud account,
 * found by address.
 */
public interface DeviceManagerApi {
    Device findDevice(String deviceId);
    ArrayList<Device> getDevices();
    boolean isEnabled();
    void setEnabled(boolean enabled);
    boolean addDevice(Device device);
    boolean addDevices(ArrayList<Device> deviceList);
    boolean clearDevices();
    boolean removeDevice(Device device);
    boolean removeDeviceById(String deviceId);
    ArrayList<Device> getActiveDevices();
}
