/*
 * Keeps the identity and status fields shared by Device and DeviceDetail, with plain accessors
 * that store and return values unchanged. The strings start empty, except userName, which starts
 * null, so anyone reading it must handle null.
 */
package app.device.api;

public abstract class DeviceBase {

    /**
     * Defaults to 0; the Device constructor sets 1 instead.
     */
    public int status = 0;
    public String name = "";
    public String address = "";
    public long timestamp = 0;
    public String userName = null;
    public String serial = "";
    /**
     * Set by Device.copyFrom from the source device; nothing here derives it from the other
     * fields.
     */
    public boolean online = false;

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 设置Name
     *
     * @param name name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置Timestamp
     *
     * @param timestamp 时间
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * 设置Online
     *
     * @param online true or false
     */
    public void setOnline(boolean online) {
        this.online = online;
    }

    public int getStatus() {
        return status;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getName() {
        return name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * 设置Serial
     *
     * @param serial serial
     */
    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getAddress() {
        return address;
    }

    /**
     * 获取Serial
     *
     * @return Serial
     */
    public String getSerial() {
        return serial;
    }

    public boolean isOnline() {
        return online;
    }
}
