/*
 * Network and port settings for a cloud device, shaped for Gson. Fields marked with SerializedName
 * read and write the JSON key given there, and the others use their field names. Every port and
 * upnpMappingMode start at -1 and protocolVersion at 1 until a value is set or parsed.
 * Device.copyFrom copies most of these fields one by one between instances.
 */
package app.device.api;

import com.google.gson.annotations.SerializedName;

public class NetworkConfig {
    /**
     * Static, so one value is shared by all instances; Gson skips static fields by default, so it
     * never appears in the JSON.
     */
    public static int sharedFlag;
    /**
     * Equals 0, while upnpMappingMode starts at -1, so a fresh instance does not hold this value.
     */
    public static final int DEFAULT_MAPPING_MODE = 0;
    @SerializedName("upnpMappingMode")
    public int upnpMappingMode = -1;
    @SerializedName("mappingHiddnsHttpPort")
    public int mappingHttpPort = -1;
    @SerializedName("mappingHiddnsCmdPort")
    public int mappingCmdPort = -1;

    public int cameraPort = -1;
    //端口
    @SerializedName("hiddnsHttpsPort")
    public int httpsPort = -1;
    @SerializedName("hiddnsCmdPort")
    public int cmdPort = -1;
    @SerializedName("hiddnsRtspPort")
    public int rtspPort = -1;
    public int protocolVersion = 1;

    public int localPort = -1;
    public int remotePort = -1;

    public int backupPort = -1;
    //域名
    @SerializedName("domain")
    public String domain = null;
    /**
     * subSerial, serial and deviceName start empty and have getters but no setters here, so they
     * change only through parsing or direct field access; Device.copyFrom does not copy them.
     */
    @SerializedName("subSerial")
    public String subSerial = "";
    @SerializedName("serial")
    public String serial = "";

    @SerializedName("deviceName")
    public String deviceName = "";
    /**
     * Has no initializer, so it is null until it is set or parsed.
     */
    @SerializedName("deviceIp")
    public String deviceIp;

    public int getCmdPort() {
        return cmdPort;
    }

    public void setCmdPort(int cmdPort) {
        this.cmdPort = cmdPort;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public int getCameraPort() {
        return cameraPort;
    }

    public void setCameraPort(int cameraPort) {
        this.cameraPort = cameraPort;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public int getHttpsPort() {
        return httpsPort;
    }

    public void setHttpsPort(int httpsPort) {
        this.httpsPort = httpsPort;
    }

    public int getRtspPort() {
        return rtspPort;
    }

    public void setRtspPort(int rtspPort) {
        this.rtspPort = rtspPort;
    }

    public String getDomain() {
        return domain;
    }

    public void setRemotePort(int remotePort) {
        this.remotePort = remotePort;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public void setProtocolVersion(int protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public int getRemotePort() {
        return remotePort;
    }

    public void setLocalPort(int localPort) {
        this.localPort = localPort;
    }

    public int getProtocolVersion() {
        return protocolVersion;
    }

    public void setBackupPort(int backupPort) {
        this.backupPort = backupPort;
    }

    public int getLocalPort() {
        return localPort;
    }

    public void setMappingCmdPort(int mappingCmdPort) {
        this.mappingCmdPort = mappingCmdPort;
    }

    public int getMappingCmdPort() {
        return mappingCmdPort;
    }

    public void setMappingHttpPort(int mappingHttpPort) {
        this.mappingHttpPort = mappingHttpPort;
    }

    public int getMappingHttpPort() {
        return mappingHttpPort;
    }

    public void setUpnpMappingMode(int upnpMappingMode) {
        this.upnpMappingMode = upnpMappingMode;
    }

    public String getSubSerial() {
        return subSerial;
    }

    public String getSerial() {
        return serial;
    }

    public int getUpnpMappingMode() {
        return upnpMappingMode;
    }
}
