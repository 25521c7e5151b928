/*
 * Holds one stored group entry, with two sets of accessors over the same fields: the
 * favorite-named ones and, below them, the group entry names that read and write the same storage.
 * A value written under one name is read back under its counterpart, e.g. setDuration(5) makes
 * getChannelNo() return 5, and setTime changes getDeviceId(). Nothing is copied or converted
 * between the two views.
 */
package app.db.model;

public class FavoriteItem {
    public long favoriteId;
    public long deviceId;
    public int channelType;
    public int channelNo;
    public int streamType;
    public int reserve1;
    /**
     * reserveText starts as an empty string rather than null, and getName returns this same field.
     */
    public String reserveText = "";

    public long getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(long favoriteId) {
        this.favoriteId = favoriteId;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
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

    // The group entry view of the same row: time is the device id (a local device's timestamp),
    // type is reserve1 (1 for entries named by a cloud device), name is reserveText, duration the
    // channel number, channel the channel type and priority the stream type.
    public long getId() {
        return favoriteId;
    }

    public void setId(long id) {
        this.favoriteId = id;
    }

    /**
     * Returns deviceId unchanged, so the value can go straight to DeviceManager.getDevice, which
     * matches devices on their timestamp.
     */
    public long getTime() {
        return deviceId;
    }

    public void setTime(long time) {
        this.deviceId = time;
    }

    public int getType() {
        return reserve1;
    }

    public void setType(int type) {
        this.reserve1 = type;
    }

    public String getName() {
        return reserveText;
    }

    public void setName(String name) {
        this.reserveText = name;
    }

    /**
     * Duration and channel number are one int, so setting either overwrites the other:
     * setChannelNo(3) followed by setDuration(7) leaves both getters at 7.
     */
    public int getDuration() {
        return channelNo;
    }

    public void setDuration(int duration) {
        this.channelNo = duration;
    }

    public int getChannel() {
        return channelType;
    }

    public void setChannel(int channel) {
        this.channelType = channel;
    }

    public int getPriority() {
        return streamType;
    }

    public void setPriority(int priority) {
        this.streamType = priority;
    }
}
