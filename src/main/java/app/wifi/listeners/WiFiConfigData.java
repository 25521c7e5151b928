/*
 * Process-wide holder for the Wi-Fi SSID, password and device serial, reached through getInstance.
 * The instance is created lazily; getInstance is synchronized so concurrent first calls still
 * yield one object, but the getters and setters are not, and every field starts null.
 */
package app.wifi.listeners;

public class WiFiConfigData {
    public static WiFiConfigData instance = null;
    public String ssid = null;
    public String password = null;
    public String deviceSerial = null;

    public static synchronized WiFiConfigData getInstance() {
        if (instance == null) {
            instance = new WiFiConfigData();
        }
        return instance;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }
}
