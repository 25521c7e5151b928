/*
 * Stores one channel of a group together with its device's name, address, status, timestamp and
 * online state in flat fields. The getters below expose those fields under the names the channel
 * lists use.
 */
package app.device.model.channel;

/**
 * A channel of a group as GroupManager finds it among the local and cloud devices.
 */
public class GroupChannel {
    /**
     * Read back by both getTimestamp and getDeviceTimestamp.
     */
    public long timestamp;
    public int status;
    public String address = "";
    public String name = "";
    /**
     * Only this field's own getter and setter read or write it. getAlias and getDeviceName return
     * name instead.
     */
    public String channelName = "";
    public int channelNo;
    public int channelId;
    public int channelType;
    public boolean online;
    public int priority;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    // Read by the channel lists: the device's name, status, address and timestamp, the channel's
    // number and type. Entries carry no channel name or picture of their own.
    public String getDeviceName() {
        return name;
    }

    public int getDeviceStatus() {
        return status;
    }

    public String getDeviceAddress() {
        return address;
    }

    public long getDeviceTimestamp() {
        return timestamp;
    }

    public boolean isDeviceOnline() {
        return online;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getPicturePath() {
        // Always returns an empty string. No picture is stored on this class.
        return "";
    }

    public int getType() {
        // Returns the status field, so it always equals getStatus and getDeviceStatus.
        return status;
    }

    public int getPosition() {
        // Returns channelType, not a position in any list.
        return channelType;
    }

    public String getAlias() {
        // Returns the device name field, the same value as getName and getDeviceName.
        return name;
    }
}
