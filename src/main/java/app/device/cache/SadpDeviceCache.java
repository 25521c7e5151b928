/*
 * Caches SADPDevice objects in a list and finds entries by serial number. Changes are guarded by a
 * separate lock object. addDevice appends without checking for an existing serial. updateDevice
 * copies the address, port, mask, gateway, status and version onto the cached object in place.
 * getDevices returns a shallow copy taken under the lock.
 */
package app.device.cache;

import app.core.base.manager.api.DeviceCache;

import com.NORLEFEN.NVMS7000.entity.SADPDevice;

import java.util.ArrayList;

public class SadpDeviceCache
        implements DeviceCache {
    public static SadpDeviceCache instance;
    /**
     * Every write goes through the lock object, while containsDevice reads the list without it.
     */
    public volatile ArrayList<SADPDevice> devices = new ArrayList<>();
    public Object lock = new Object();

    public SadpDeviceCache() {
    }

    public synchronized static DeviceCache getInstance() {
        if (instance == null) {
            instance = new SadpDeviceCache();
        }
        return instance;
    }

    @Override
    public ArrayList<SADPDevice> getDevices() {
        synchronized (lock) {
            return (ArrayList<SADPDevice>) devices.clone();
        }
    }

    @Override
    public boolean containsDevice(SADPDevice device) {
        for (SADPDevice sadpDevice : devices) {
            if (sadpDevice.getSerialNo().equals(device.getSerialNo())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void clearDevices() {
        synchronized (lock) {
            devices.clear();
        }
    }

    @Override
    public boolean updateDevice(SADPDevice device) {
        // Only the first cached device with the same serial is updated. If there is none, false is
        // returned and the cache is unchanged.
        synchronized (lock) {
            boolean found = false;
            for (SADPDevice cacheDevice : devices) {
                if (cacheDevice.getSerialNo().equals(device.getSerialNo())) {
                    found = true;
                    cacheDevice.setIpAddress(device.getIpAddress());
                    cacheDevice.setPort(device.getPort());
                    cacheDevice.setSubnetMask(device.getSubnetMask());
                    cacheDevice.setGateway(device.getGateway());
                    cacheDevice.setStatus(device.getStatus());
                    cacheDevice.setVersion(device.getVersion());
                    break;
                }
            }
            return found;
        }
    }

    @Override
    public void removeDevice(SADPDevice device) {
        synchronized (lock) {
            if (device == null) {
                return;
            }
            // Breaking right after the remove keeps the for-each iterator from advancing over a
            // list that has changed.
            for (SADPDevice sadpDevice : devices) {
                if (device.getSerialNo().equals(sadpDevice.getSerialNo())) {
                    devices.remove(sadpDevice);
                    break;
                }
            }
        }
    }

    @Override
    public void addDevice(SADPDevice device) {
        synchronized (lock) {
            devices.add(device);
        }
    }
}
