/*
 * Holds a cloud-side device with its network settings and a list of cloud channels, and converts
 * it to and from the stored CloudDevice form. copyFromCloud and toSnapshot move the same six base
 * fields in opposite directions: status, timestamp, name, user name, address and serial. copyFrom
 * merges another in-memory Device, but only one with the same address. Every method that touches
 * the items list locks on the list itself, and getItems hands out a copy rather than the live
 * list.
 */
package app.device.api;

import android.text.TextUtils;

import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDetectorInfo;

import app.db.model.CloudDevice;
import app.device.model.channel.AlarmChannel;
import app.device.model.channel.CloudChannel;

import java.util.ArrayList;
import java.util.List;

public class Device extends DeviceBase {
    public int mode;
    public int linkType;
    public String hostName = null;
    public String accountName = null;
    public String label = "";
    public boolean enabled = false;
    public int groupId;
    public int retryCount = -1;
    public int protocol;
    public int streamType = 1;
    public String description = null;

    public NetworkConfig config = new NetworkConfig();
    /**
     * Final so that methods can lock on the list itself; setItems changes its contents in place
     * instead of assigning a new list.
     */
    public final ArrayList<CloudChannel> items = new ArrayList<>();

    public final Object lock = new Object();
    public long lastUpdateTime = 0;
    public List<EZCameraInfo> cameras = null;
    public List<EZDetectorInfo> detectors = null;

    public Device() {
        super();
        // New devices start with status 1 rather than the base default of 0.
        setStatus(1);
    }

    /**
     * Overwrites only the six base fields from the stored record and leaves network config,
     * channels and the other fields untouched; toSnapshot is the reverse.
     */
    public void copyFromCloud(CloudDevice t) {
        setStatus(t.getStatus());
        setTimestamp(t.getTimestamp());
        setName(t.getName());
        setUserName(t.getUserName());
        setAddress(t.getAddress());
        setSerial(t.getSerial());
    }

    public void copyFrom(Device t) {
        // Neither Device nor DeviceBase overrides equals, so this only skips merging a device into
        // itself.
        if (equals(t)) {
            return;
        }
        // The address acts as the identity key, so a source with no address or a different one is
        // ignored and a merge never changes the address. For example, if this device has address A
        // and t has address B, this device stays as it was.
        if (TextUtils.isEmpty(t.getAddress())) {
            return;
        }
        if (!t.getAddress().equals(getAddress())) {
            return;
        }

        // Copies the flags, labels and the config's IP, domain and every port, but not status,
        // timestamp, user name, stream type, description, channel items, or the config's serial,
        // sub-serial and device name.
        setEnabled(t.isEnabled());
        setName(t.getName());
        setOnline(t.isOnline());
        setAddress(t.getAddress());
        setLabel(t.getLabel());
        setSerial(t.getSerial());
        setHostName(t.getHostName());
        setAccountName(t.getAccountName());
        setProtocol(t.getProtocol());
        setLinkType(t.getLinkType());
        setMode(t.getMode());
        setGroupId(t.getGroupId());
        getConfig().setDeviceIp(t.getConfig().getDeviceIp());
        getConfig().setDomain(t.getConfig().getDomain());
        getConfig().setUpnpMappingMode(t.getConfig().getUpnpMappingMode());
        getConfig().setMappingHttpPort(t.getConfig().getMappingHttpPort());
        getConfig().setMappingCmdPort(t.getConfig().getMappingCmdPort());
        getConfig().setCameraPort(t.getConfig().getCameraPort());
        getConfig().setHttpsPort(t.getConfig().getHttpsPort());
        getConfig().setRtspPort(t.getConfig().getRtspPort());
        getConfig().setCmdPort(t.getConfig().getCmdPort());
        getConfig().setProtocolVersion(t.getConfig().getProtocolVersion());
        getConfig().setLocalPort(t.getConfig().getLocalPort());
        getConfig().setBackupPort(t.getConfig().backupPort);
        getConfig().setRemotePort(t.getConfig().getRemotePort());
    }

//setters
    public void setConfig(NetworkConfig t) {
        this.config = t;
    }

    /**
     * The list is cleared and refilled under its own lock, so readers that also lock on items
     * never see it half replaced; the caller's list is copied in, not kept.
     */
    public void setItems(ArrayList<CloudChannel> items) {
        synchronized (this.items) {
            this.items.clear();
            this.items.addAll(items);
        }
    }

    public void setCameras(List<EZCameraInfo> cameras) {
        this.cameras = cameras;
    }

    /**
     * Accepts any AlarmChannel but stores only CloudChannel instances and returns false for other
     * kinds. Duplicates are not checked, so adding two channels with the same index keeps both,
     * and findItem returns the first of them.
     */
    public boolean addItem(AlarmChannel item) {

        synchronized (items) {
            if (!(item instanceof CloudChannel)) {
                return false;
            }
            CloudChannel cloudChannel = (CloudChannel) item;
            items.add(cloudChannel);
            return true;
        }
    }

    /**
     * Linear scan that returns the first channel with a matching index, or null when none matches
     * or the list is empty. The stored object is returned, not a copy.
     */
    public CloudChannel findItem(int channel) {
        synchronized (items) {
            for (CloudChannel item : items) {
                if (item.getChannelIndex() == channel) {
                    return item;
                }
            }
        }
        return null;
    }

    public void setDetectors(List<EZDetectorInfo> detectors) {
        this.detectors = detectors;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    //getters //
    public ArrayList<CloudChannel> getItems() {
        synchronized (items) {
            // Shallow copy: callers can iterate or change the returned list without holding the
            // lock, but the CloudChannel objects inside are shared.
            return (ArrayList<CloudChannel>) items.clone();
        }
    }

    public int getMode() {
        return mode;
    }

    public int getItemCount() {
        synchronized (items) {
            return items.size();
        }
    }

    /**
     * Builds a new CloudDevice holding only the base fields.
     */
    public CloudDevice toSnapshot() {
        CloudDevice cloudDevice = new CloudDevice();
        cloudDevice.setStatus(getStatus());
        cloudDevice.setTimestamp(getTimestamp());
        cloudDevice.setUserName(getUserName());
        cloudDevice.setName(getName());
        cloudDevice.setAddress(getAddress());
        cloudDevice.setSerial(getSerial());
        return cloudDevice;
    }

    public int getLinkType() {
        return linkType;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getHostName() {
        return hostName;
    }

    public NetworkConfig getConfig() {
        return config;
    }

    public int getProtocol() {
        return protocol;
    }

    public String getLabel() {
        // Maps both null and empty to "", so callers never get null here, even after
        // setLabel(null).
        if (TextUtils.isEmpty(label)) {
            return "";
        }
        return label;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
