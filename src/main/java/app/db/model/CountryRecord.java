/*
 * Holds one stored row that ties a device's channel, named by channel type and number, to a window
 * position, using plain getters and setters over public fields. No accessor checks or converts
 * anything, so any value set is stored and read back unchanged.
 */
package app.db.model;

public class CountryRecord {
    public long id;
    public int type;
    public long deviceId;
    /**
     * deviceName starts empty rather than null, and every numeric field starts at 0.
     */
    public String deviceName = "";
    public int channelType;
    public int channelNo;
    public int windowSerial;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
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

    public int getWindowSerial() {
        return windowSerial;
    }

    public void setWindowSerial(int windowSerial) {
        this.windowSerial = windowSerial;
    }

}
