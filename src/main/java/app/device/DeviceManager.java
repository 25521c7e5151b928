/*
 * Keeps an in-memory list of devices, rebuilt from the DataStore's cloud records when the manager
 * is constructed, and serves lookups by address, copies, additions and removals. Most public
 * methods hold `lock`; `removeDevice` does not. Each device added at runtime gets its config
 * loaded from the store first. Removing one device or clearing all also updates the in-memory
 * channel cache and GroupManager, which takes GroupManager's own `groups` lock while this lock is
 * held. Invalid input or a failed lookup raises an error code through ErrorMessages and returns
 * null or false.
 */
package app.device;

import android.text.TextUtils;

import app.channel.cache.MemoryChannelManager;
import app.db.DataStore;
import app.db.model.CloudDevice;
import app.device.api.Device;
import app.device.api.NetworkConfig;
import app.error.ErrorMessages;
import app.group.GroupManager;
import app.push.manager.api.DeviceManagerApi;

import java.util.ArrayList;
import java.util.Iterator;

public class DeviceManager implements DeviceManagerApi {
    /**
     * Created on first call to getInstance; the check there is not synchronized.
     */
    public static DeviceManager instance;
    public final ArrayList<Device> devices = new ArrayList<>();
    public boolean enabled = true;
    /**
     * Monitor guarding `devices` and `enabled`. Java monitors are re-entrant, so locked methods
     * can call each other, for example addDevices calling addDevice.
     */
    public final Object lock = new Object();

    public DeviceManager() {
        this.loadDevices();
    }

    public static DeviceManagerApi getInstance() {
        if(instance == null) {
            instance = new DeviceManager();
        }
        return instance;
    }

    @Override
    public Device findDevice(String deviceId) {
        synchronized (lock) {
            if (TextUtils.isEmpty(deviceId)) {
                ErrorMessages.getInstance().raise(5606);
                return null;
            }
            Iterator iterator = devices.iterator();
            while (iterator.hasNext()) {
                Device device = (Device) iterator.next();
                if (deviceId.equals(device.getAddress())) {
                    return device;
                }
            }
            ErrorMessages.getInstance().raise(5606);
            return null;
        }
    }

    @Override
    public ArrayList<Device> getDevices() {
        synchronized (lock) {
            // ArrayList.clone is shallow: callers get their own list to iterate without the lock,
            // but the Device objects are the same ones held here.
            return (ArrayList<Device>) this.devices.clone();
        }
    }

    @Override
    public boolean isEnabled() {
        synchronized (lock) {
            return enabled;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        synchronized (lock) {
            this.enabled = enabled;
        }
    }

    @Override
    public boolean addDevice(Device device) {
        synchronized (lock) {
            if (device == null) {
                ErrorMessages.getInstance().raise(5606);
                return false;
            }
            device.setConfig(DataStore.getInstance().loadConfig(device.toSnapshot()));
            return devices.add(device);
        }
    }

    @Override
    public boolean addDevices(ArrayList<Device> deviceList) {
        synchronized (lock) {
            if (deviceList == null || deviceList.isEmpty()) {
                ErrorMessages.getInstance().raise(5606);
                return false;
            }
            Iterator iterator = deviceList.iterator();
            while (iterator.hasNext()) {
                if (!addDevice((Device) iterator.next())) return false;
            }
            return true;
        }
    }

    @Override
    public boolean clearDevices() {
        synchronized (lock) {
            if (!resetStore()) return false;
            MemoryChannelManager.getInstance().removeStringChannels();
            GroupManager.getInstance().refreshAll();
            return true;
        }
    }

    @Override
    public boolean removeDevice(Device device) {
        if (device == null || TextUtils.isEmpty(device.getAddress())) {
            ErrorMessages.getInstance().raise(5606);
            return false;
        }
        return DataStore.getInstance().deleteDevice(device.toSnapshot());
    }

    @Override
    public boolean removeDeviceById(String deviceId) {
        synchronized (lock) {
            if (TextUtils.isEmpty(deviceId)) {
                ErrorMessages.getInstance().raise(5606);
                return false;
            }
            // Channels and group entries are cleaned up only after the device has left both checks
            // in removeLocalDevice.
            if (!removeLocalDevice(deviceId)) return false;
            MemoryChannelManager.getInstance().removeChannelsByName(deviceId);
            GroupManager.getInstance().renameGroup(deviceId);
            return true;
        }
    }

    @Override
    public ArrayList<Device> getActiveDevices() {
        // Iterates a copy from getDevices, which re-enters the same lock.
        synchronized (lock) {
            ArrayList<Device> activeDevices = new ArrayList<>();
            Iterator iterator = getDevices().iterator();
            while (iterator.hasNext()) {
                Device device = (Device) iterator.next();
                // The port checked depends on the mapping mode. In DEFAULT_MAPPING_MODE the device
                // counts as active when cmdPort > 0; in any other mode mappingCmdPort must be > 0.
                // For example, a non-default mode with cmdPort 8000 and mappingCmdPort 0 is left
                // out.
                boolean hasPort = device.getConfig().getUpnpMappingMode() == NetworkConfig.DEFAULT_MAPPING_MODE ? device.getConfig().getCmdPort() > 0 : device.getConfig().getMappingCmdPort() > 0;
                if (hasPort) activeDevices.add(device);
            }
            return activeDevices;
        }
    }

    /**
     * Called from removeDeviceById with `lock` already held. Returns false without raising an
     * error when the store does not contain the id.
     */
    public final boolean removeLocalDevice(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            ErrorMessages.getInstance().raise(5606);
            return false;
        }
        if (!DataStore.getInstance().containsDevice(deviceId)) return false;
        Iterator iterator = devices.iterator();
        while (iterator.hasNext()) {
            Device device = (Device) iterator.next();
            if (deviceId.equals(device.getAddress())) {
                // Removing inside the iterator loop is safe here only because the method returns
                // right after.
                devices.remove(device);
                return true;
            }
        }
        ErrorMessages.getInstance().raise(5606);
        return false;
    }

    public final boolean resetStore() {
        // The list is cleared only after the store reset succeeds, so a failed reset leaves memory
        // and store matching.
        if (!DataStore.getInstance().reset()) return false;
        devices.clear();
        return true;
    }

    public final void loadDevices() {
        // Clearing first makes a reload replace the list rather than append to it. A null result
        // from the store leaves the list empty.
        devices.clear();
        ArrayList<CloudDevice> cloudDevices = DataStore.getInstance().loadCloudDevices();
        if (cloudDevices == null) return;
        Iterator iterator = cloudDevices.iterator();
        while (iterator.hasNext()) {
            CloudDevice cloudDevice = (CloudDevice) iterator.next();
            Device device = new Device();
            device.copyFromCloud(cloudDevice);
            devices.add(device);
        }
    }
}
