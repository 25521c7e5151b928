/*
 * Holds a device channel as a plain mutable bean: public fields with one getter and one setter
 * each and no checks, so any value, null names included, can be set.
 */
package app.db.model;

public class Channel {
    public long deviceId;
    public int channelNo;
    /**
     * Strings start empty, so a new object returns no null until a setter stores one.
     */
    public String channelName = "";
    public int channelType;
    public boolean enabled;
    public boolean nameUpdated;
    public int reserve1;
    public String reserveText = "";

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isNameUpdated() {
        return nameUpdated;
    }

    public void setNameUpdated(boolean nameUpdated) {
        this.nameUpdated = nameUpdated;
    }

    public int getReserve1() {
        return reserve1;
    }

    public void setReserve1(int reserve1) {
        this.reserve1 = reserve1;
    }

    public String getReserveText() {
        return reserveText;
    }

    public void setReserveText(String reserveText) {
        this.reserveText = reserveText;
    }

}
