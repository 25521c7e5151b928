/*
 * Plain data holder for one row of the domain picker: a display name, an address, a device id, a
 * domain, an integer status and whether the row is selected.
 */
package app.localdevice.domainpicker;

public class DomainItem {
    public String name = null; //name
    public String address = null;
    public String deviceId = null;
    public String domain = null;
    /**
     * Filled with a command port by the picker's loadItems, and passed on as the vendor id when
     * the item is added as a device.
     */
    public int status = 0;
    /**
     * Sets the row's radio image; it is true when the name matches the picker's selected name.
     */
    public boolean selected = false;

    //name
    public String getName() {
        return this.name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    //name
    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean paramBoolean) {
        this.selected = paramBoolean;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    //域名
    public String getDomain() {
        return this.domain;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getStatus() {
        return this.status;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    //选中状态
    public boolean isSelected() {
        return this.selected;
    }
}
