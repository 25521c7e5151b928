/*
 * Declares the contract for holding the devices that SADP discovery reports; matching, ordering
 * and whether getDevices returns a copy are left to implementations.
 */
package app.core.base.manager.api;

import com.NORLEFEN.NVMS7000.entity.SADPDevice;

import java.util.ArrayList;

/**
 * The devices found by SADP discovery.
 */
public interface DeviceCache {
    ArrayList<SADPDevice> getDevices();

    boolean containsDevice(SADPDevice device);

    void clearDevices();

    boolean updateDevice(SADPDevice device);

    void removeDevice(SADPDevice device);

    void addDevice(SADPDevice device);
}
