/*
 * Describes one directly connected device: how to reach it (connection type, host, port, domain,
 * server), login bookkeeping, its channel lists and channel states, and firmware-update data.
 * copyFromRecord and toRecord move the same 24 stored fields between a DeviceRecord and this
 * object, turning the connection type into its numeric code and back. Channels sit in two lists,
 * all channels and the enabled subset, both guarded by channelLock, while channel states have
 * their own lock. isSameDevice decides whether two entries point at the same device by comparing
 * only the fields that matter for their connection type.
 */
package app.device.api;

import app.config2.ConnectionConfig.ConnectionType;
import app.config2.ConnectionConfig.DeviceStatus;
import app.db.model.DeviceRecord;
import app.device.model.channel.AlarmChannel;
import app.device.model.channel.ChannelInfo;
import app.playback.control.popup.QualitySelection;
import app.logging.Logger;

import com.mobile.deviceupdate.entity.DeviceInfoForUpdate;
import com.mobile.deviceupdate.entity.UpdateInfo;

import java.util.ArrayList;

public class DeviceDetail extends DeviceBase {

    // 设备链接类型 IP DOMAIN DDNS IPSERVER
    public ConnectionType connectType;
    // 设备IP地址 或IP域名
    public String hostAddress = "";
    // 设备端口
    public int port = 8000;
    public int videoChannels;
    public int loginMode = 0;
    public int authType = 1;
    public int startChannel = 0;
    public int encodeType = 33;
    public int heartbeatInterval;
    public int vendorId = -1;
    public int proxyType = 0;
    public int proxyMode = 1;
    public String domain = "";
    public String serverAddress = "";
    public int serverPort = 7071;
    public int deviceGroup = -1;
    public int sessionTimeout = -1;
    public int accessLevel = 0;

    public int reconnectCount = 0;

    public int pendingCount = 0;

    public DeviceStatus connectMode = DeviceStatus.NORMAL;

    /**
     * Holds every channel added. enabledChannels holds those that were enabled at the moment they
     * were added, so enabling or disabling a channel later does not move it between the lists.
     */
    public final ArrayList<ChannelInfo> channelList = new ArrayList<>();
    // 启用的通道
    public final ArrayList<ChannelInfo> enabledChannels = new ArrayList<>();

    // 多线程 通道锁
    public final Object channelLock = new Object();

    /**
     * Changed only by incrementLoginCount, decrementLoginCount and resetLoginCount, none of which
     * synchronize, so use from several threads needs locking outside these methods.
     */
    public int loginCount = 0;

    // 登录锁
    public final Object loginLock = new Object();

    // 通道锁状态信息 跟 启用状态
    public final ArrayList<ChannelState> channelStates = new ArrayList<>();

    // 多线程 通道状态锁
    public final Object channelStatesLock = new Object();

    public int connectResult = -1;

    public final DeviceState deviceState = new DeviceState();

    public int alarmLevel;

    public final QualitySelection updateStatus = new QualitySelection();

    public String cloudAccount = "";
    public UpdateInfo updateInfo = new UpdateInfo();
    public DeviceInfoForUpdate updateDeviceInfo;

    public int updateFlag = -1;

    public long lastSeenTime = 0;
    public int deviceFlags = 0;

    public String extraInfo = "";


    public DeviceDetail() {
        super();

        // New entries default to HIK_CONNECT until copyFromRecord or setConnectType replaces it.
        connectType = ConnectionType.HIK_CONNECT;
    }

    //ipDomain
    public String getHostAddress() {
        return hostAddress;
    }

    public int getDeviceFlags() {
        return deviceFlags;
    }

    public long getLastSeenTime() {
        return lastSeenTime;
    }

    public DeviceState getDeviceState() {
        return deviceState;
    }

    public int getLoginCount() {
        return loginCount;
    }

    /**
     * Hands out a shared monitor for callers to synchronize on; no method in this class locks it.
     */
    public Object getLoginLock() {
        return loginLock;
    }

    public int getAccessLevel() {
        return accessLevel;
    }

    public int getAlarmLevel() {
        return alarmLevel;
    }

    public ArrayList<ChannelState> getChannelStates() {
        // Returns the stored list itself, not a copy, and the lock covers only reading the
        // reference, so iterating alongside setChannelStates needs the caller to hold
        // channelStatesLock.
        synchronized (channelStatesLock) {
            return channelStates;
        }
    }

    public int getPort() {
        return port;
    }

    public ConnectionType getConnectType() {
        return connectType;
    }

    //IpServer
    public String getServerAddress() {
        return serverAddress;
    }

    public int getServerPort() {
        return serverPort;
    }

    public int getVendorId() {
        return vendorId;
    }

    public UpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    public String getCloudAccount() {
        return cloudAccount;
    }

    public int getSessionTimeout() {
        return sessionTimeout;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public int getProxyType() {
        return proxyType;
    }

    public int getProxyMode() {
        return proxyMode;
    }

    public void resetLoginCount() {
        this.loginCount = 0;
    }

    public void decrementLoginCount() {
        // Keeps the count from going below zero: at 0 it logs an error and leaves the count
        // unchanged. For example, one call takes 1 to 0, and a second call only logs.
        if (loginCount <= 0) {
            Logger.logError(new Throwable("mLoginCount 计算不正确"));
            return;
        }
        this.loginCount--;
    }

    /**
     * Matches both channel type and index, returning the first match in insertion order or null.
     * With channels (type 1, index 3) and (type 2, index 3), findChannel(2, 3) returns the second,
     * while findChannelByIndex(3) returns the first.
     */
    public ChannelInfo findChannel(int channelType, int channelIndex) {
        synchronized (channelLock) {
            for (ChannelInfo channel : channelList) {
                if (channelType == channel.getChannelType() && channel.getChannelIndex() == channelIndex) {
                    return channel;
                }
            }
        }
        return null;
    }

    @Override
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setConnectMode(DeviceStatus connectMode) {
        this.connectMode = connectMode;
    }

    public int regionId;

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public void setConnectType(ConnectionType connectType) {
        this.connectType = connectType;
    }

    /**
     * Loads the stored fields from a DeviceRecord, rebuilding the connection type from its code
     * with ConnectionType.fromCode; channel lists, login count, channel states and update data are
     * left as they are.
     */
    public void copyFromRecord(DeviceRecord t) {
        setHostAddress(t.getHostAddress());
        setHeartbeatInterval(t.getHeartbeatInterval());
        setLoginMode(t.getLoginMode());
        setAuthType(t.getAuthType());
        setServerAddress(t.getServerAddress());
        setDomain(t.getDomain());
        setServerPort(t.getServerPort());
        setStatus(t.getStatus());
        setVideoChannels(t.getVideoChannels());
        setDeviceGroup(t.getDeviceGroup());
        setTimestamp(t.getTimestamp());
        setStartChannel(t.getStartChannel());
        setEncodeType(t.getEncodeType());
        setAccessLevel(t.getAccessLevel());
        setName(t.getName());
        setUserName(t.getUserName());
        setPort(t.getPort());
        setConnectType(ConnectionType.fromCode(t.getConnectType()));
        setAddress(t.getAddress());
        setSerial(t.getSerial());
        setProxyType(t.getProxyType());
        setProxyMode(t.getProxyMode());
        setDeviceFlags(t.getDeviceFlags());
        setExtraInfo(t.getExtraInfo());
    }

    public void setUpdateDeviceInfo(DeviceInfoForUpdate updateDeviceInfo) {
        this.updateDeviceInfo = updateDeviceInfo;
    }

    public void setUpdateInfo(UpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }

    public void setChannels(ArrayList<ChannelInfo> channels) {
        // Null or empty input changes nothing. Otherwise the channels are appended to the existing
        // ones, not swapped in, so call clearChannels first to get a fresh set.
        if (channels == null || channels.isEmpty()) return;

        // Both lists change under one lock, so a reader holding channelLock never sees a channel
        // in enabledChannels that is missing from channelList.
        synchronized (channelLock) {
            for (ChannelInfo channel : channels) {
                if (channel.isEnabled()) {
                    this.enabledChannels.add(channel);
                }
            }
            this.channelList.addAll(channels);
        }
    }

    /**
     * Works like setChannels for a single channel: an argument that is not a ChannelInfo returns
     * false and changes nothing, and duplicates are not checked.
     */
    public boolean addChannel(AlarmChannel info) {
        if (!(info instanceof ChannelInfo)) {
            return false;
        }
        synchronized (channelLock) {
            ChannelInfo channelInfo = (ChannelInfo) info;
            if (channelInfo.isEnabled()) {
                enabledChannels.add(channelInfo);
            }
            channelList.add(channelInfo);
        }
        return true;
    }

    /**
     * Only entries with the same connection type can match; after that the comparison key depends
     * on the type: host and port for IP_DOMAIN, domain for DDNS and HIK_CONNECT, and server
     * address plus domain for IPSERVER. Any other type, or an argument that is not a DeviceDetail,
     * gives false. For example, two IP_DOMAIN entries with the same host on ports 8000 and 8001
     * are different devices.
     */
    public boolean isSameDevice(DeviceBase base) {
        if (!(base instanceof DeviceDetail)) {
            return false;
        }

        DeviceDetail device = (DeviceDetail) base;
        if (device.getConnectType() != connectType) {
            return false;
        }

        // A host or port mismatch here falls through to the final return false.
        if (device.getConnectType() == ConnectionType.IP_DOMAIN) {
            if (hostAddress.equals(device.getHostAddress()) && port == device.getPort()) {
                return true;
            }
        } else if (device.getConnectType() == ConnectionType.DDNS) {
            return domain.equals(device.getDomain());
        } else if (device.getConnectType() == ConnectionType.IPSERVER) {
            return serverAddress.equals(device.getServerAddress()) && domain.equals(device.getDomain());
        } else if (device.getConnectType() == ConnectionType.HIK_CONNECT) {
            return domain.equals(device.getDomain());
        }
        return false;
    }

    /**
     * Ignores channel type and returns the first channel with this index in insertion order, or
     * null.
     */
    public ChannelInfo findChannelByIndex(int channelIndex) {
        synchronized (channelLock) {
            for (ChannelInfo channel : channelList) {
                if (channel.getChannelIndex() == channelIndex) {
                    return channel;
                }
            }
        }
        return null;
    }

    public void setChannelStates(ArrayList<ChannelState> channelStates) {
        // Replaces the contents in place, so the list reference returned by getChannelStates stays
        // the one in use.
        synchronized (channelStatesLock) {
            this.channelStates.clear();
            this.channelStates.addAll(channelStates);
        }
    }

    public void setLastSeenTime(long lastSeenTime) {
        this.lastSeenTime = lastSeenTime;
    }

    public void setConnectResult(int connectResult) {
        this.connectResult = connectResult;
    }

    @Override
    public void setAddress(String address) {
        this.address = address;
    }

    public void setHeartbeatInterval(int heartbeatInterval) {
        this.heartbeatInterval = heartbeatInterval;
    }

    @Override
    public void setSerial(String serial) {
        this.serial = serial;
    }

    @Override
    public String getAddress() {
        return address;
    }

    public void setLoginMode(int loginMode) {
        this.loginMode = loginMode;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    @Override
    public String getSerial() {
        return serial;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public void setHostAddress(String hostAddress) {
        this.hostAddress = hostAddress;
    }

    public void setReconnectCount(int reconnectCount) {
        this.reconnectCount = reconnectCount;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public void incrementLoginCount() {
        this.loginCount++;
    }

    public void setVideoChannels(int videoChannels) {
        this.videoChannels = videoChannels;
    }

    public void setCloudAccount(String cloudAccount) {
        this.cloudAccount = cloudAccount;
    }

    /**
     * 清除通信管道
     */
    public void clearChannels() {
        // Empties both lists under one lock so enabledChannels stays a subset of channelList.
        synchronized (channelLock) {
            this.channelList.clear();
            this.enabledChannels.clear();
        }
    }

    public void setDeviceGroup(int deviceGroup) {
        this.deviceGroup = deviceGroup;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public int getConnectResult() {
        return connectResult;
    }

    public void setStartChannel(int startChannel) {
        this.startChannel = startChannel;
    }


    public int getHeartbeatInterval() {
        return heartbeatInterval;
    }

    public void setEncodeType(int encodeType) {
        this.encodeType = encodeType;
    }

    public ArrayList<ChannelInfo> getChannels() {
        synchronized (channelLock) {
            // Shallow copy taken under the lock; the ChannelInfo objects are still shared with
            // this device.
            return (ArrayList<ChannelInfo>) channelList.clone();
        }
    }

    public void setDeviceFlags(int deviceFlags) {
        this.deviceFlags = deviceFlags;
    }

    public int getLoginMode() {
        return loginMode;
    }

    public void setAccessLevel(int accessLevel) {
        this.accessLevel = accessLevel;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAlarmLevel(int alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

    public int getChannelCount() {
        synchronized (channelLock) {
            return channelList.size();
        }
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    public void setUpdateFlag(int updateFlag) {
        this.updateFlag = updateFlag;
    }

    public void setSessionTimeout(int sessionTimeout) {
        this.sessionTimeout = sessionTimeout;
    }

    /**
     * Builds a new DeviceRecord from the same fields copyFromRecord reads, storing the connection
     * type as its code; connectType must not be null, because getCode is called on it.
     */
    public DeviceRecord toRecord() {
        DeviceRecord device = new DeviceRecord();
        device.setHostAddress(getHostAddress());
        device.setHeartbeatInterval(getHeartbeatInterval());
        device.setLoginMode(getLoginMode());
        device.setAuthType(getAuthType());
        device.setServerAddress(getServerAddress());
        device.setDomain(getDomain());
        device.setServerPort(getServerPort());
        device.setStatus(getStatus());
        device.setVideoChannels(getVideoChannels());
        device.setDeviceGroup(getDeviceGroup());
        device.setTimestamp(getTimestamp());
        device.setStartChannel(getStartChannel());
        device.setEncodeType(getEncodeType());
        device.setAccessLevel(getAccessLevel());
        device.setName(getName());
        device.setUserName(getUserName());
        device.setPort(getPort());
        device.setConnectType(getConnectType().getCode());
        device.setAddress(getAddress());
        device.setSerial(getSerial());
        device.setProxyType(getProxyType());
        device.setProxyMode(getProxyMode());
        device.setDeviceFlags(deviceFlags);
        device.setExtraInfo(extraInfo);
        return device;
    }

    public int getStartChannel() {
        return startChannel;
    }

    public int getEncodeType() {
        return encodeType;
    }

    public DeviceStatus getConnectMode() {
        return connectMode;
    }

    public int getVideoChannels() {
        return videoChannels;
    }

    public int getEnabledChannelCount() {
        // Counts the enabled subset as recorded when channels were added, not their current
        // enabled flags.
        synchronized (channelLock) {
            return this.enabledChannels.size();
        }
    }

    public ArrayList<ChannelInfo> getEnabledChannels() {
        synchronized (channelLock) {
            return (ArrayList<ChannelInfo>) enabledChannels.clone();
        }
    }

    public int getDeviceGroup() {
        return deviceGroup;
    }

    public QualitySelection getUpdateStatus() {
        return updateStatus;
    }

    public DeviceInfoForUpdate getUpdateDeviceInfo() {
        return updateDeviceInfo;
    }

    public String getDomain() {
        return domain;
    }

    public void setProxyType(int proxyType) {
        this.proxyType = proxyType;
    }

    public void setProxyMode(int proxyMode) {
        this.proxyMode = proxyMode;
    }

    // 设备通道状态
    public static class ChannelState {

        public ChannelState(int channelNo, boolean mLock, boolean enabled, String title) {
            this.channelNo = channelNo;
            this.locked = mLock;
            this.enabled = enabled;
            this.title = title;
        }

        public int getChannelNo() {
            return channelNo;
        }

        /**
         * Field initializers run before the constructor body, and the only constructor assigns all
         * four fields, so these defaults are always overwritten.
         */
        public int channelNo = -1;
        public boolean locked = false;
        public boolean enabled = false;
        public String title = null;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
