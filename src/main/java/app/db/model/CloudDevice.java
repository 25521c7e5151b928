/*
 * Holds one cloud device as the reflective DataStore maps it: each public field is a column of the
 * table clouddevice. With no id field the rows have no key of their own, so the address identifies
 * them.
 */
package app.db.model;

/** A cloud device's row: the fields every stored device has; DeviceRecord adds a local device's. */
public class CloudDevice {
    public int status;
    public long timestamp;
    public String name = "";
    public String userName = "";
    /**
     * The lookup key for containsDevice, loadConfig and deleteDevice; rows with equal addresses
     * are treated as the same device.
     */
    public String address = "";
    public String serial = "";

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

}
