/*
 * Extends CloudDevice, whose fields are not declared here, with a local device's connection
 * settings: host and server addresses, domain and ports, login and auth modes, channel count and
 * first channel, access level, proxy settings, flags and a free-text field. All members are public
 * fields with plain accessors and no checks. DeviceManager loads records of this type from the
 * store and turns each one into a DeviceDetail with copyFromRecord.
 */
package app.db.model;

public class DeviceRecord extends CloudDevice {
    /**
     * The string fields start empty rather than null, so a record built without setters gives
     * empty text.
     */
    public String hostAddress = "";
    public int heartbeatInterval;
    /**
     * loginMode is a plain int; AccountManager.updateDeviceInfo stores the analog channel count
     * through the same-named setter on a DeviceDetail.
     */
    public int loginMode;
    public int authType;
    public String serverAddress = "";
    public String domain = "";
    public int serverPort;
    /**
     * These are plain numbers with no range check; AccountManager.updateDeviceInfo sets the
     * same-named values on a DeviceDetail to the analog plus IP count and to the first analog
     * channel.
     */
    public int videoChannels;
    public int deviceGroup;
    public int startChannel;
    public int encodeType;
    public int accessLevel;
    public int port;
    /**
     * The connect and proxy settings are plain ints that this class gives no meaning.
     */
    public int connectType;
    public int proxyType;
    public int proxyMode;
    /**
     * deviceFlags is a single int, and this class defines no meaning for its bits.
     */
    public int deviceFlags;
    public String extraInfo = "";

    public String getHostAddress() {
        return hostAddress;
    }

    public void setHostAddress(String hostAddress) {
        this.hostAddress = hostAddress;
    }

    public int getHeartbeatInterval() {
        return heartbeatInterval;
    }

    public void setHeartbeatInterval(int heartbeatInterval) {
        this.heartbeatInterval = heartbeatInterval;
    }

    public int getLoginMode() {
        return loginMode;
    }

    public void setLoginMode(int loginMode) {
        this.loginMode = loginMode;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public int getServerPort() {
        return serverPort;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public int getVideoChannels() {
        return videoChannels;
    }

    public void setVideoChannels(int videoChannels) {
        this.videoChannels = videoChannels;
    }

    public int getDeviceGroup() {
        return deviceGroup;
    }

    public void setDeviceGroup(int deviceGroup) {
        this.deviceGroup = deviceGroup;
    }

    public int getStartChannel() {
        return startChannel;
    }

    public void setStartChannel(int startChannel) {
        this.startChannel = startChannel;
    }

    public int getEncodeType() {
        return encodeType;
    }

    public void setEncodeType(int encodeType) {
        this.encodeType = encodeType;
    }

    public int getAccessLevel() {
        return accessLevel;
    }

    public void setAccessLevel(int accessLevel) {
        this.accessLevel = accessLevel;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getConnectType() {
        return connectType;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public int getProxyType() {
        return proxyType;
    }

    public void setProxyType(int proxyType) {
        this.proxyType = proxyType;
    }

    public int getProxyMode() {
        return proxyMode;
    }

    public void setProxyMode(int proxyMode) {
        this.proxyMode = proxyMode;
    }

    public int getDeviceFlags() {
        return deviceFlags;
    }

    public void setDeviceFlags(int deviceFlags) {
        this.deviceFlags = deviceFlags;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

}
