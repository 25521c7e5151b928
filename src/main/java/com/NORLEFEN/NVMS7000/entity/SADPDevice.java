/*
 * Holds one discovered device's settings as public fields with empty, zero or false defaults, and
 * passes them between components as a Parcelable. writeToParcel packs the strings, ints and
 * booleans into three arrays in a fixed order, and the Parcel constructor unpacks them in that
 * same order, so the two must change together. Many getters and setters are other names for one
 * field. The IPv4 address, gateway, MAC, version, description and DHCP flag each have several
 * names, and a change through any one of them shows through all.
 */
package com.NORLEFEN.NVMS7000.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.model.SadpDeviceCreator;

/**
 * A device found on the local network by SADP discovery, with its network settings as the device
 * announced them (or as the user edits them before sending them back).
 */
public class SADPDevice implements Parcelable {
    /**
     * Parcelable needs a public static CREATOR; this one comes from SadpDeviceCreator.
     */
    public static final Parcelable.Creator<SADPDevice> CREATOR = new SadpDeviceCreator();

    /**
     * Strings start empty rather than null; getDeviceType calls isEmpty on deviceType, so
     * deviceType must stay non-null.
     */
    public String serialNo = "";
    public String ipAddress = "";
    public int port;
    public String subnetMask = "";
    public String gateway = "";
    public String macAddress = "";
    public String softwareVersion = "";
    public String description = "";
    public String deviceType = "";
    public String ipv6Address = "";
    public String ipv6Gateway = "";
    public int ipv6MaskLen;
    public int dhcp;
    public int httpPort;
    public int status;
    public boolean activated;
    /**
     * hcPlatform tells whether the device supports the cloud platform, and hcPlatformEnabled
     * whether it is switched on; the cloud P2P open getter and setter share hcPlatformEnabled.
     */
    public boolean hcPlatform;
    public boolean hcPlatformEnabled;
    public boolean modifyVerificationCode;
    public boolean passwordModifyRequired;
    public boolean passwordVerified;
    public boolean cloudP2pPending;

    public SADPDevice() {
    }

    public SADPDevice(Parcel in) {
        // Each read fills an array of the same length as was written: 10 strings, 5 ints and 9
        // booleans. Parcel rejects an array whose length differs from the written one.
        String[] s = new String[10];
        in.readStringArray(s);
        serialNo = s[0];
        ipAddress = s[1];
        subnetMask = s[2];
        gateway = s[3];
        macAddress = s[4];
        softwareVersion = s[5];
        description = s[6];
        deviceType = s[7];
        ipv6Address = s[8];
        ipv6Gateway = s[9];
        int[] n = new int[5];
        in.readIntArray(n);
        port = n[0];
        ipv6MaskLen = n[1];
        dhcp = n[2];
        httpPort = n[3];
        status = n[4];
        boolean[] b = new boolean[9];
        in.readBooleanArray(b);
        activated = b[0];
        hcPlatform = b[1];
        hcPlatformEnabled = b[2];
        modifyVerificationCode = b[3];
        passwordModifyRequired = b[4];
        passwordVerified = b[5];
        // Slots 6 and 8 are written as false and skipped here; cloudP2pPending sits at slot 7 on
        // both sides.
        cloudP2pPending = b[7];
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This is the order the Parcel constructor reads back, with the serial first and the IPv6
        // gateway last.
        out.writeStringArray(new String[] {serialNo, ipAddress, subnetMask, gateway, macAddress, softwareVersion,
                description, deviceType, ipv6Address, ipv6Gateway});
        out.writeIntArray(new int[] {port, ipv6MaskLen, dhcp, httpPort, status});
        // Nine entries, matching the nine-slot array the constructor reads; modifyVerificationCode
        // is carried even though it has no getter.
        out.writeBooleanArray(new boolean[] {activated, hcPlatform, hcPlatformEnabled, modifyVerificationCode,
                passwordModifyRequired, passwordVerified, false, cloudP2pPending, false});
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getIpv4Address() {
        return ipAddress;
    }

    public String getAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setIpv4Address(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getSubnetMask() {
        return subnetMask;
    }

    public void setSubnetMask(String subnetMask) {
        this.subnetMask = subnetMask;
    }

    public String getGateway() {
        return gateway;
    }

    public String getIpv4Gateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setIpv4Gateway(String gateway) {
        this.gateway = gateway;
    }

    public String getMac() {
        return macAddress;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMac(String mac) {
        this.macAddress = mac;
    }

    public void setMacAddress(String mac) {
        this.macAddress = mac;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public String getVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String version) {
        this.softwareVersion = version;
    }

    public void setVersion(String version) {
        this.softwareVersion = version;
    }

    public String getDeviceDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDeviceDescription(String description) {
        this.description = description;
    }

    /** The model; discovery reports it in the description until it is set on its own. */
    public String getDeviceType() {
        // Example: an empty deviceType with description X gives X; once setDeviceType stores a
        // non-empty model, the model is returned.
        return deviceType.isEmpty() ? description : deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setIpv6Address(String ipv6Address) {
        this.ipv6Address = ipv6Address;
    }

    public void setIpv6Gateway(String ipv6Gateway) {
        this.ipv6Gateway = ipv6Gateway;
    }

    /**
     * The byte is widened to int when stored; setDhcpEnabled and setHttpPort widen a byte and a
     * short the same way.
     */
    public void setIpv6MaskLen(byte ipv6MaskLen) {
        this.ipv6MaskLen = ipv6MaskLen;
    }

    /** 1 when the device takes its address by DHCP. */
    public int getDhcp() {
        return dhcp;
    }

    public int getDhcpStatus() {
        return dhcp;
    }

    public int getDhcpEnabled() {
        return dhcp;
    }

    public void setDhcp(int dhcp) {
        this.dhcp = dhcp;
    }

    public void setDhcpEnabled(byte dhcp) {
        this.dhcp = dhcp;
    }

    public int getHttpPort() {
        return httpPort;
    }

    public void setHttpPort(short httpPort) {
        this.httpPort = httpPort;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isActivated() {
        return activated;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    /** The device can join the cloud platform. */
    public boolean isCloudP2pSupported() {
        return hcPlatform;
    }

    public void setHcPlatform(boolean hcPlatform) {
        this.hcPlatform = hcPlatform;
    }

    /** The device has the cloud platform switched on. */
    public boolean isCloudP2pEnabled() {
        return hcPlatformEnabled;
    }

    public boolean isCloudEnabled() {
        return hcPlatformEnabled;
    }

    public void setHcPlatformEnabled(boolean enabled) {
        this.hcPlatformEnabled = enabled;
    }

    public void setModifyVerificationCode(boolean modifyVerificationCode) {
        this.modifyVerificationCode = modifyVerificationCode;
    }

    public boolean isPasswordModifyRequired() {
        return passwordModifyRequired;
    }

    public void setPasswordModifyRequired(boolean required) {
        this.passwordModifyRequired = required;
    }

    /**
     * Has no setter here; its value comes from a parcel or from writing the field directly.
     */
    public boolean isPasswordVerified() {
        return passwordVerified;
    }

    /** Opening the cloud P2P service switches the cloud platform on. */
    public boolean isCloudP2pOpen() {
        return hcPlatformEnabled;
    }

    public void setCloudP2pOpen(boolean open) {
        // HikConnectEnabler calls this after configuration succeeds, so isCloudP2pEnabled,
        // isCloudEnabled and isCloudP2pOpen all become true together.
        this.hcPlatformEnabled = open;
    }

    public boolean isCloudP2pPending() {
        return cloudP2pPending;
    }

    public void setCloudP2pPending(boolean pending) {
        this.cloudP2pPending = pending;
    }
}
