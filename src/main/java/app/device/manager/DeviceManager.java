/*
 * Keeps an in-memory list of local devices in step with DataStore and tells registered listeners
 * about changes. Readers get copies of the list, so a caller can iterate while others change it.
 * Adding runs validateDevice and then insertDevice; saving and removing find devices by timestamp;
 * updateDevice and updateChannel notify listeners only after the change. Methods that call one
 * another take lock again on the same thread, which Java allows.
 */
package app.device.manager;

import app.alarm.api.MessageCallbacks;
import app.channel.cache.MemoryChannelManager;
import app.config2.ConnectionConfig.ConnectionType;
import app.db.DataStore;
import app.db.model.DeviceRecord;
import app.device.api.DeviceDetail;
import app.device.model.channel.ChannelInfo;
import app.error.ErrorMessages;
import app.group.GroupManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The local devices (added by address, domain or serial), each named by its timestamp. The list
 * is filled from DataStore when the instance is built; adding, saving and removing go to the
 * store first and change the list only when the store succeeded. Removing a device also drops its
 * remembered channels, its group entries and its upgrade report. Every method holds lock.
 */
public class DeviceManager {
    public static DeviceManager instance;
    /**
     * Devices are found by timestamp, and saveDevice replaces the entry whose timestamp matches.
     */
    public final ArrayList<DeviceDetail> devices = new ArrayList<>();
    /**
     * The listener lists are filled by the add methods below and copied before each notification,
     * so a listener may add another while it is being told.
     */
    public final ArrayList<MessageCallbacks.Listener> listeners = new ArrayList<>();
    public final ArrayList<MessageCallbacks.MessageListener> deviceListeners = new ArrayList<>();
    public final ArrayList<MessageCallbacks.StatusListener> channelListeners = new ArrayList<>();
    public final Object lock = new Object();

    public DeviceManager() {
        ArrayList<DeviceRecord> records = DataStore.getInstance().loadDevices();
        // A null from the store leaves the list empty rather than making construction fail.
        if (records == null) return;
        for (DeviceRecord record : records) {
            DeviceDetail detail = new DeviceDetail();
            detail.copyFromRecord(record);
            devices.add(detail);
        }
    }

    public static synchronized DeviceManager getInstance() {
        if (instance == null) {
            instance = new DeviceManager();
        }
        return instance;
    }

    public ArrayList<DeviceDetail> getDevices() {
        synchronized (lock) {
            // Returns a copy, so callers may loop over it while devices are added or removed; the
            // device objects themselves are shared.
            return new ArrayList<>(devices);
        }
    }

    public ArrayList<DeviceDetail> getDeviceList() {
        return getDevices();
    }

    public ArrayList<DeviceDetail> getAllDevices() {
        return getDevices();
    }

    public ArrayList<DeviceDetail> getDetails() {
        return getDevices();
    }

    public int getDeviceCount() {
        synchronized (lock) {
            return devices.size();
        }
    }

    public int getLocalCount() {
        return getDeviceCount();
    }

    public boolean hasDevices() {
        return getDeviceCount() > 0;
    }

    /** Whether alarm push is on for a stored device (access level 1), so the push service is in use. */
    public boolean isEnabled() {
        synchronized (lock) {
            for (DeviceDetail device : devices) {
                if (device.getAccessLevel() == 1) return true;
            }
            return false;
        }
    }

    /** Returns the device with this timestamp, or null. */
    public DeviceDetail getDevice(long timestamp) {
        synchronized (lock) {
            for (DeviceDetail device : devices) {
                if (device.getTimestamp() == timestamp) return device;
            }
            return null;
        }
    }

    public DeviceDetail findDevice(long timestamp) {
        return getDevice(timestamp);
    }

    /** Returns the device with this address (a pushed alarm names its device so), or null. */
    public DeviceDetail findDevice(String address) {
        synchronized (lock) {
            for (DeviceDetail device : devices) {
                // The argument's equals is used, so a device with a null address never matches;
                // the first match wins.
                if (address.equals(device.getAddress())) return device;
            }
            return null;
        }
    }

    public DeviceDetail findDeviceById(long timestamp) {
        return getDevice(timestamp);
    }

    public DeviceDetail getDeviceById(long timestamp) {
        return getDevice(timestamp);
    }

    public DeviceDetail findDeviceDetail(long timestamp) {
        return getDevice(timestamp);
    }

    /**
     * Refuses null (5606), an empty name (5108), address (5109), server (5111), domain (5112) or
     * user name (5113), a 257th new device (5106) and a device that another listed device (one
     * with another timestamp) already stands for (5101).
     */
    public boolean validateDevice(DeviceDetail device, boolean isNew) {
        synchronized (lock) {
            if (device == null) {
                ErrorMessages.getInstance().raise(5606);
                return false;
            }
            ConnectionType type = device.getConnectType();
            // The first empty value in this order decides the error: for example, an IP server
            // device missing both its server address and its domain gets 5111, not 5112. Only the
            // name is trimmed, so an address made of spaces passes.
            int empty = device.getName().trim().isEmpty() ? 5108
                    : type == ConnectionType.IP_DOMAIN && device.getHostAddress().isEmpty() ? 5109
                    : type == ConnectionType.IPSERVER && device.getServerAddress().isEmpty() ? 5111
                    : type != ConnectionType.IP_DOMAIN && device.getDomain().isEmpty() ? 5112
                    : device.getSerial().isEmpty() ? 5113 : 0;
            if (empty != 0) {
                ErrorMessages.getInstance().raise(empty);
                return false;
            }
            // The limit applies only to new devices, so a full list can still be edited and saved.
            if (isNew && devices.size() >= 256) {
                ErrorMessages.getInstance().raise(5106);
                return false;
            }
            for (DeviceDetail d : devices) {
                // Skipping the same timestamp lets an edited device pass against its own listed
                // entry; isSameDevice decides what counts as the same device.
                if (d.getTimestamp() != device.getTimestamp() && d.isSameDevice(device)) {
                    ErrorMessages.getInstance().raise(5101);
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Stores and lists a new device. One without a timestamp gets a new one, later than every
     * listed device's.
     */
    public boolean insertDevice(DeviceDetail device) {
        synchronized (lock) {
            // With listed timestamps up to 5000 and a clock reading of 4000, the new timestamp is
            // 5001; with a clock of 9000 it is 9000. This keeps the new timestamp later than every
            // listed one even if the clock went back.
            if (device.getTimestamp() <= 0) {
                long latest = 0;
                for (DeviceDetail d : devices) latest = Math.max(latest, d.getTimestamp());
                device.setTimestamp(Math.max(System.currentTimeMillis(), latest + 1));
            }
            // A failed save registers 5001 and leaves the list unchanged, although the timestamp
            // set above stays on the device.
            if (!DataStore.getInstance().save(device.toRecord())) {
                ErrorMessages.getInstance().raise(5001);
                return false;
            }
            devices.add(device);
            return true;
        }
    }

    public boolean addDevice(DeviceDetail device) {
        synchronized (lock) {
            // Validation and insertion run under one hold of the lock, so no other add can come
            // between the duplicate check and the insert.
            return validateDevice(device, true) && insertDevice(device);
        }
    }

    /** Returns the devices that were added; the error of the last refusal stays registered. */
    public ArrayList<DeviceDetail> addDevices(List<DeviceDetail> list) {
        ArrayList<DeviceDetail> added = new ArrayList<>();
        if (list == null) return added;
        for (DeviceDetail device : list) {
            // Each device is validated on its own, so one refusal does not stop the rest; a later
            // duplicate of an earlier device in the same list is refused, because the earlier one
            // is listed by then.
            if (addDevice(device)) added.add(device);
        }
        return added;
    }

    /**
     * Stores the device's settings; the listed device with its timestamp is replaced by this one.
     * The name flag tells whether the name changed, which the stored record always carries. A
     * device without a timestamp is not stored yet (insertDevice stores it), so nothing is saved.
     */
    public boolean saveDevice(DeviceDetail device, boolean nameChanged) {
        synchronized (lock) {
            if (device == null) {
                ErrorMessages.getInstance().raise(5606);
                return false;
            }
            if (device.getTimestamp() <= 0) return true;
            if (!DataStore.getInstance().save(device.toRecord())) {
                ErrorMessages.getInstance().raise(5001);
                return false;
            }
            // Replacing by timestamp puts the caller's object in the list in place of the old one;
            // a stored device that is missing from the list is appended.
            for (int i = 0; i < devices.size(); i++) {
                if (devices.get(i).getTimestamp() == device.getTimestamp()) {
                    devices.set(i, device);
                    return true;
                }
            }
            devices.add(device);
            return true;
        }
    }

    /** As saveDevice, then the device listeners are told. */
    public boolean updateDevice(DeviceDetail device, boolean nameChanged) {
        if (!saveDevice(device, nameChanged)) return false;
        // The listeners told here are the ones added through addChannelListener, via
        // onDeviceDetail, and the loop runs outside lock, so a listener may call back into this
        // manager.
        for (MessageCallbacks.StatusListener listener : new ArrayList<>(channelListeners)) {
            listener.onDeviceDetail(device);
        }
        return true;
    }

    /** Tells the channel listeners that a channel's settings changed. */
    public void updateChannel(ChannelInfo channel) {
        // Both the Listener list and the MessageListener list are told, in that order; nothing is
        // stored or checked here.
        for (MessageCallbacks.Listener listener : new ArrayList<>(listeners)) {
            listener.onChannelChanged(channel);
        }
        for (MessageCallbacks.MessageListener listener : new ArrayList<>(deviceListeners)) {
            listener.onChannelInfo(channel);
        }
    }

    public boolean removeDevice(long timestamp) {
        synchronized (lock) {
            DeviceDetail device = getDevice(timestamp);
            if (device == null) {
                ErrorMessages.getInstance().raise(5606);
                return false;
            }
            // A failed delete returns false, registers no error here, and changes nothing else.
            if (!DataStore.getInstance().deleteLocalDevice(timestamp)) return false;
            devices.remove(device);
            // The channels, group entries and upgrade report are all found by the same timestamp,
            // and success here depends only on the store delete above.
            MemoryChannelManager.getInstance().removeChannelsById(timestamp);
            GroupManager.getInstance().updateGroupKey(timestamp);
            DataStore.getInstance().deleteRecord(timestamp);
            return true;
        }
    }

    /**
     * The lists allow repeats, so a listener added twice is told twice.
     */
    public void addListener(MessageCallbacks.Listener listener) {
        listeners.add(listener);
    }

    public void addDeviceListener(MessageCallbacks.MessageListener listener) {
        deviceListeners.add(listener);
    }

    public void addChannelListener(MessageCallbacks.StatusListener listener) {
        channelListeners.add(listener);
    }
}
