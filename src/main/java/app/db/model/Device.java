/*
 * Holds one stored device row: its identity, how it is reached (an address and port, or a DDNS
 * address, marker and port), the login name and password, counts and first numbers for its channel
 * kinds, and alarm and push flags. Each field has a plain getter and setter, and nothing is
 * validated or derived, so keeping the related values consistent is left to whoever fills the
 * record. String fields start empty, numeric ones at 0.
 */
package app.db.model;

public class Device {
    public long deviceId;
    public String deviceName = "";
    public String serialNo = "";
    public int deviceType;
    public int regMode;
    /**
     * The address and port are separate fields, and the setter only assigns, so an address that
     * contains a port is kept as text and not split.
     */
    public String deviceAddr = "";
    public int devicePort;
    /**
     * The login name and password are stored as given and returned unchanged by their getters.
     */
    public String loginName = "";
    public String loginPassword = "";
    /**
     * The channel counts and first channel numbers for analog, IP and zero channels are separate
     * plain ints; nothing here derives one from another or checks their ranges.
     */
    public int channelNum;
    public int startChannel;
    public int ipChannelNum;
    public int startIpChannel;
    public int zeroChannelNum;
    public int startZeroChannelNo;
    /**
     * The DDNS address, marker and port are a second way to reach the device, kept alongside
     * deviceAddr and devicePort; this class does not choose between the two sets.
     */
    public String ddnsAddress = "";
    public String ddnsMarker = "";
    public int ddnsPort;
    /**
     * The alarm and push flags are ints, not booleans, so any value can be stored; this class
     * gives no particular value a meaning.
     */
    public int alarmRcvFlag;
    public int msgPushFlag;
    public int domainId;
    /**
     * The reserve fields have no meaning in this class and are read back exactly as they were set.
     */
    public int reserve1;
    public int reserve2;
    public String reserve2Text = "";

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

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getRegMode() {
        return regMode;
    }

    public void setRegMode(int regMode) {
        this.regMode = regMode;
    }

    public String getDeviceAddr() {
        return deviceAddr;
    }

    public void setDeviceAddr(String deviceAddr) {
        this.deviceAddr = deviceAddr;
    }

    public int getDevicePort() {
        return devicePort;
    }

    public void setDevicePort(int devicePort) {
        this.devicePort = devicePort;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public int getStartChannel() {
        return startChannel;
    }

    public void setStartChannel(int startChannel) {
        this.startChannel = startChannel;
    }

    public int getIpChannelNum() {
        return ipChannelNum;
    }

    public void setIpChannelNum(int ipChannelNum) {
        this.ipChannelNum = ipChannelNum;
    }

    public int getStartIpChannel() {
        return startIpChannel;
    }

    public void setStartIpChannel(int startIpChannel) {
        this.startIpChannel = startIpChannel;
    }

    public int getZeroChannelNum() {
        return zeroChannelNum;
    }

    public void setZeroChannelNum(int zeroChannelNum) {
        this.zeroChannelNum = zeroChannelNum;
    }

    public int getStartZeroChannelNo() {
        return startZeroChannelNo;
    }

    public void setStartZeroChannelNo(int startZeroChannelNo) {
        this.startZeroChannelNo = startZeroChannelNo;
    }

    public String getDdnsAddress() {
        return ddnsAddress;
    }

    public void setDdnsAddress(String ddnsAddress) {
        this.ddnsAddress = ddnsAddress;
    }

    public String getDdnsMarker() {
        return ddnsMarker;
    }

    public void setDdnsMarker(String ddnsMarker) {
        this.ddnsMarker = ddnsMarker;
    }

    public int getDdnsPort() {
        return ddnsPort;
    }

    public void setDdnsPort(int ddnsPort) {
        this.ddnsPort = ddnsPort;
    }

    public int getAlarmRcvFlag() {
        return alarmRcvFlag;
    }

    public void setAlarmRcvFlag(int alarmRcvFlag) {
        this.alarmRcvFlag = alarmRcvFlag;
    }

    public int getMsgPushFlag() {
        return msgPushFlag;
    }

    public void setMsgPushFlag(int msgPushFlag) {
        this.msgPushFlag = msgPushFlag;
    }

    public int getDomainId() {
        return domainId;
    }

    public void setDomainId(int domainId) {
        this.domainId = domainId;
    }

    public int getReserve1() {
        return reserve1;
    }

    public void setReserve1(int reserve1) {
        this.reserve1 = reserve1;
    }

    public int getReserve2() {
        return reserve2;
    }

    public void setReserve2(int reserve2) {
        this.reserve2 = reserve2;
    }

    public String getReserve2Text() {
        return reserve2Text;
    }

    public void setReserve2Text(String reserve2Text) {
        this.reserve2Text = reserve2Text;
    }

}
