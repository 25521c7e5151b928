/*
 * Runs device SDK login sessions for local devices, with each device guarded by its own login
 * lock. login resolves DDNS or IP server devices, logs in, records the session id, and keeps the
 * information the SDK returned in deviceInfos under that id, and then updateDeviceInfo rebuilds
 * the channels from it. logout, clearLogin and relogin undo or redo that work. Many public methods
 * are other names for login, logout, clearLogin or isLoggedIn. updateDeviceInfo finds nothing
 * without a session, so a login has to come first.
 */
package app.device.business;

import android.content.Context;

import app.config2.ConnectionConfig.ConnectionType;
import app.device.api.DeviceDetail;
import app.device.cache.SadpDeviceCache;
import app.device.manager.DeviceManager;
import app.device.model.DeviceConnectInfo;
import app.device.model.channel.ChannelInfo;
import app.error.ErrorMessages;
import app.util.ByteUtils;

import com.NORLEFEN.NVMS7000.entity.SADPDevice;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;
import com.hikvision.sadp.Sadp;

import ddns.resolve.DdnsSettings;
import device.hcnet.errors.ErrorCodeMap;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Device sessions of the local devices through the device SDK. A device's session id is kept in
 * its sessionTimeout slot (-1 when logged out) and every login is counted, so a session ends only
 * when the last user logs out. A new session fills the device's channel list from what the
 * device reports; a DDNS or IP server device is looked up first (DdnsSettings). Failures register
 * the SDK's error.
 * The connect result is 1 after a login, 0 for a device not activated and -1 else; online follows.
 */
public class AccountManager {
    public static AccountManager instance;
    public Context context;
    public boolean defaultDdns;
    public boolean useTelephone;
    public int defaultVersion;
    /**
     * Maps a session id to the device information the SDK returned. Every access here holds this
     * map's own lock, because the login locks of different devices do not exclude one another.
     */
    public final HashMap<Integer, NET_DVR_DEVICEINFO_V30> deviceInfos = new HashMap<>();

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public static void refreshDevice(AccountManager manager, DeviceDetail device) {
        manager.relogin(device);
    }

    public void init(Context context) {
        this.context = context;
    }

    /** The registration settings of this build. */
    public void init(boolean defaultDdns, boolean useTelephone, int defaultVersion) {
        this.defaultDdns = defaultDdns;
        this.useTelephone = useTelephone;
        this.defaultVersion = defaultVersion;
    }

    /** Loads the stored local devices. */
    public void load() {
        DeviceManager.getInstance();
    }

    /** Ends every session, so each device logs in again (e.g. through another server). */
    public void refresh() {
        // Loops over a copy of the list, and each session ends whatever its user count.
        for (DeviceDetail device : DeviceManager.getInstance().getDevices()) {
            clearLogin(device);
        }
    }

    public boolean isLoggedIn(DeviceDetail device) {
        // Session ids are 0 or higher, so 0 counts as logged in; only negative values, such as the
        // -1 that clearLogin sets, mean there is no session.
        return device != null && device.getSessionTimeout() >= 0;
    }

    public boolean login(DeviceDetail device) {
        if (device == null) {
            ErrorMessages.getInstance().raise(5606);
            return false;
        }
        // Holding the device's lock makes the check and the login a single step, so two callers
        // cannot open two sessions for one device; the second caller finds the session and only
        // adds to its count.
        synchronized (device.getLoginLock()) {
            if (!isLoggedIn(device)) {
                DeviceConnectInfo connect = new DeviceConnectInfo(device);
                // A DDNS or IP server device is first resolved to its address and port.
                ConnectionType type = device.getConnectType();
                boolean resolved = type == ConnectionType.DDNS || type == ConnectionType.IPSERVER;
                // A DDNS device must already be known to DdnsSettings, while an IP server device
                // is added to it here. If either step fails, the device is marked offline and no
                // login is tried, and no error is registered here.
                if (resolved && !(type == ConnectionType.DDNS ? DdnsSettings.getInstance().containsDevice(device)
                        : DdnsSettings.getInstance().addDevice(device))) {
                    device.setOnline(false);
                    return false;
                }
                NET_DVR_DEVICEINFO_V30 info = new NET_DVR_DEVICEINFO_V30();
                int userId = HCNetSDK.getInstance().NET_DVR_Login_V30(resolved ? device.getHostAddress() : connect.getAddress(),
                        resolved ? device.getPort() : connect.getPort(), connect.getUserName(), connect.getPassword(), info);
                // The SDK's last error is read as soon as the call fails. It is registered through
                // ErrorCodeMap, and the device stays without a session.
                if (userId < 0) {
                    int error = HCNetSDK.getInstance().NET_DVR_GetLastError();
                    device.setConnectResult(error == HCNetSDK.NET_DVR_ERROR_DEVICE_NOT_ACTIVATED ? 0 : -1);
                    device.setOnline(false);
                    device.getDeviceState().setConnected(false);
                    ErrorCodeMap.getInstance().raise(error);
                    return false;
                }
                // The session id is stored before updateDeviceInfo runs, because that method finds
                // the information through it. The count is reset so that the increment below makes
                // it 1.
                device.setSessionTimeout(userId);
                device.setConnectResult(1);
                device.setOnline(true);
                device.resetLoginCount();
                synchronized (deviceInfos) {
                    deviceInfos.put(userId, info);
                }
                updateDeviceInfo(device);
            }
            // This also runs when a session already exists, so every successful login adds one
            // user; for example, two logins and one logout leave the session open with a count of
            // 1.
            device.incrementLoginCount();
            device.setLastSeenTime(System.currentTimeMillis());
            return true;
        }
    }

    /**
     * These are other names for login; each adds a user on success, so each needs a matching
     * logout.
     */
    public boolean loginByAddress(DeviceDetail device) {
        return login(device);
    }

    public boolean acquire(DeviceDetail device) {
        return login(device);
    }

    public boolean tryLock(DeviceDetail device) {
        return login(device);
    }

    public boolean canConnect(DeviceDetail device) {
        return login(device);
    }

    public boolean addDevice(DeviceDetail device) {
        return login(device);
    }

    /**
     * Logs in only when there is no session, so unlike login it adds no user to an existing
     * session.
     */
    public boolean isDeviceBound(DeviceDetail device) {
        return isLoggedIn(device) || login(device);
    }

    public boolean isGroupEnabled(DeviceDetail device) {
        return isLoggedIn(device);
    }

    public boolean isOwnedDevice(DeviceDetail device) {
        return isLoggedIn(device);
    }

    /** Tries the device's settings with a login of its own, which it ends again. */
    public boolean checkDevice(DeviceDetail device) {
        // The login adds one user and the logout removes that user, so a session that others
        // already held stays open.
        if (!login(device)) return false;
        logout(device);
        return true;
    }

    /** One user less; the session ends with the last one. */
    public void logout(DeviceDetail device) {
        if (device == null) return;
        synchronized (device.getLoginLock()) {
            if (!isLoggedIn(device)) return;
            device.decrementLoginCount();
            // Only the last user's logout ends the session; for example, a count of 2 drops to 1
            // and the session stays open.
            if (device.getLoginCount() == 0) {
                clearLogin(device);
            }
        }
    }

    public void release(DeviceDetail device) {
        logout(device);
    }

    public void unlock(DeviceDetail device) {
        logout(device);
    }

    /** Ends the session whatever its count. */
    public void clearLogin(DeviceDetail device) {
        if (device == null) return;
        synchronized (device.getLoginLock()) {
            if (isLoggedIn(device)) {
                // The logout and the map removal both use the session id before it is replaced
                // with -1 below; in the reverse order the stored information would be left under
                // the old id.
                HCNetSDK.getInstance().NET_DVR_Logout_V30(device.getSessionTimeout());
                synchronized (deviceInfos) {
                    deviceInfos.remove(device.getSessionTimeout());
                }
            }
            device.setSessionTimeout(-1);
            device.resetLoginCount();
            device.getDeviceState().setConnected(false);
        }
    }

    public void removeDevice(DeviceDetail device) {
        clearLogin(device);
    }

    /** Ends the session and starts a new one, keeping the count of users. */
    public boolean relogin(DeviceDetail device) {
        if (device == null) return false;
        synchronized (device.getLoginLock()) {
            // At least one user is kept because the new login counts one: for example, 3 users
            // become a fresh session with count 1, and the loop then adds 2. If the login fails,
            // the count stays 0. login takes the same lock again, which Java allows for the thread
            // that holds it.
            int users = Math.max(device.getLoginCount(), 1);
            clearLogin(device);
            if (!login(device)) return false;
            for (int i = 1; i < users; i++) device.incrementLoginCount();
            return true;
        }
    }

    /**
     * Fills the address (serial number) and channel list from what the logged-in device reported:
     * analog channels (type 1), IP channels (type 2) and zero channels (type 3).
     */
    public void updateDeviceInfo(DeviceDetail device) {
        NET_DVR_DEVICEINFO_V30 info;
        synchronized (deviceInfos) {
            // Information exists only for a live session, so a logged-out device returns here at
            // once.
            info = isLoggedIn(device) ? deviceInfos.get(device.getSessionTimeout()) : null;
        }
        if (info == null) return;
        ArrayList<ChannelInfo> channels = new ArrayList<>();
        // The SDK reports counts as bytes, masked with 0xff to read them as 0 to 255. The IP count
        // adds a high byte: a low byte of 10 and a high byte of 1 give 10 + 256 = 266.
        int analog = info.byChanNum & 0xff;
        int ip = (info.byIPChanNum & 0xff) + ((info.byHighDChanNum & 0xff) << 8);
        addChannels(device, channels, 1, info.byStartChan & 0xff, analog);
        addChannels(device, channels, 2, info.byStartDChan & 0xff, ip);
        addChannels(device, channels, 3, 1, info.byZeroChanNum & 0xff);
        // The serial number it reports is the device's address, by which alarms, push registration
        // and picture folders name it.
        device.setAddress(ByteUtils.bytesToString(info.sSerialNumber));
        device.setVideoChannels(analog + ip);
        device.setStartChannel(info.byStartChan & 0xff);
        // The analog channel and alarm input counts, which the web configuration page reads.
        device.setLoginMode(analog);
        device.setAlarmLevel(info.byAlarmInPortNum & 0xff);
        // The channel objects stay while the device reports as many, since windows play them.
        if (device.getChannelCount() == channels.size()) return;
        device.clearChannels();
        device.setChannels(channels);
    }

    public final void addChannels(DeviceDetail device, ArrayList<ChannelInfo> channels, int type, int start, int count) {
        for (int i = 0; i < count; i++) {
            ChannelInfo channel = new ChannelInfo();
            channel.deviceId = device.getTimestamp();
            channel.deviceName = device.getName();
            channel.channelType = type;
            channel.channelNo = start + i;
            // Names count from 1 within each kind, not from the start number: a start of 33 gives
            // channel numbers 33 and 34 with the names IP camera 01 and 02.
            channel.name = (type == 3 ? "Zero channel " : type == 2 ? "IP camera " : "Camera ") + String.format("%02d", i + 1);
            channels.add(channel);
        }
    }

    /** Fills in what the device reported and stores it with that, as the saving of a scanned device needs. */
    public void loadDeviceInfo(DeviceDetail device) {
        // The reported values must be applied before saving so that the stored record carries
        // them; without a session the device is saved as it is.
        updateDeviceInfo(device);
        syncDevice(device);
    }

    public void cache(DeviceDetail device) {
        updateDeviceInfo(device);
    }

    /** Stores the device with what its session reported. */
    public void syncDevice(DeviceDetail device) {
        DeviceManager.getInstance().saveDevice(device, false);
    }

    /** Activates a device that discovery found at the device's address. */
    public boolean activateDevice(DeviceDetail device, String password) {
        // Discovery entries are matched on IP address only, and the first match decides; a failure
        // is registered with discovery's own last error.
        String address = new DeviceConnectInfo(device).getAddress();
        for (SADPDevice found : SadpDeviceCache.getInstance().getDevices()) {
            if (found.getIpAddress().equals(address)) {
                if (Sadp.getInstance().SADP_ActivateDevice(found.getSerialNo(), password) == 1) {
                    found.setActivated(true);
                    return true;
                }
                ErrorMessages.getInstance().raise(Sadp.getInstance().SADP_GetLastError());
                return false;
            }
        }
        ErrorMessages.getInstance().raise(5606);
        return false;
    }
}
