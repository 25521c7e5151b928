// Stands in for the device utility library's device entry of a shared-devices QR code.
package com.hik.mobileutility;

public class QrDeviceInfo {
    public final String deviceName;
    public final int regType;
    public final String address;
    public final int port;
    public final String domainName;
    public final String userName;
    public final String password;

    public QrDeviceInfo(String deviceName, int regType, String address, int port, String domainName, String userName, String password) {
        this.deviceName = deviceName;
        this.regType = regType;
        this.address = address;
        this.port = port;
        this.domainName = domainName;
        this.userName = userName;
        this.password = password;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getRegType() {
        return regType;
    }

    public String getaddress() {
        return address;
    }

    public int getport() {
        return port;
    }

    public String getDomainName() {
        return domainName;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
