// Stands in for the firmware update library's device record: the device's firmware as the check found it.
package com.mobile.deviceupdate.entity;

public class DeviceInfoForUpdate {
    public final int userId;
    public final int group;
    public final String hostAddress;
    public final String address;
    public String deviceType = "";
    public String firmwareCode = "";
    public String deviceShortSerialNo = "";
    public String firmwareVersion = "";
    public long firmwareBuildDate;

    public DeviceInfoForUpdate(int userId, int group, String hostAddress, String address) {
        this.userId = userId;
        this.group = group;
        this.hostAddress = hostAddress;
        this.address = address;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getFirmwareCode() {
        return firmwareCode;
    }

    public String getDeviceShortSerialNo() {
        return deviceShortSerialNo;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public long getFirmwareBuildDate() {
        return firmwareBuildDate;
    }
}
