/*
 * Mutable description of a device from a local or EZVIZ source: ports, model, serial number,
 * firmware, address, display name, rank, last-seen time and online flag, where -1 and null mean
 * unset. Sorting orders devices by rank, highest first. Two devices are equal by display name only
 * when both are EZVIZDEVICE and both names are non-null; every other case falls back to identity.
 */
package app.device.model;

public class DeviceInfo implements Comparable<DeviceInfo> {
    public int httpPort = -1, port = -1, channelCount = -1;
    public String model = null, serialNumber = null, firmwareVersion = null, displayName = null, ipAddress = null, version = null;
    /**
     * Defaults to LOCALDEVICE, so equals compares by identity until setSource changes the source.
     */
    public DeviceSource source = DeviceSource.LOCALDEVICE;
    /**
     * rank drives compareTo. Both values stay -1 until they are set.
     */
    public long rank = -1, lastSeen = -1;
    public boolean hidden = false,online=false;




    public enum DeviceSource {
        LOCALDEVICE,
        EZVIZDEVICE
    }

    public DeviceInfo() {
    }

    public DeviceSource getSource() {
        return source;
    }

    public void setHttpPort(int i) {
        httpPort = i;
    }
    public void setRank(long j) {
        rank = j;
    }

    public void setSource(DeviceSource deviceSource) {
        source = deviceSource;
    }

    public void setDisplayName(String str) {
        displayName = str;
    }

    public void setOnline(boolean p) {
        online = p;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setPort(int i) {
        port = i;
    }

    public void setLastSeen(long j) {
        lastSeen = j;
    }

    public void setModel(String str) {
        model = str;
    }

    public int getHttpPort() {
        return httpPort;
    }

    public void setChannelCount(int i) {
        channelCount = i;
    }

    public void setIpAddress(String str) {
        ipAddress = str;
    }


    public String getModel() {
        return model;
    }

    public void setFirmwareVersion(String str) {
        firmwareVersion = str;
    }

    public int getPort() {
        return port;
    }

    public void setVersion(String str) {
        version = str;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setSerialNumber(String str) {
        serialNumber = str;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public long getRank() {
        return rank;
    }


    public long getLastSeen() {
        return lastSeen;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public String getVersion() {
        return version;
    }

    public String getSerialNumber() {
        return serialNumber;
    }


    public boolean isOnline() {
        return online;
    }

    /**
     * Reverses natural order: rank 5 against rank 2 gives -1, so a sort puts the 5 first. Equal
     * ranks give 0.
     */
    @Override
    public int compareTo(DeviceInfo deviceInfo) {
        if (getRank() > deviceInfo.getRank()) {
            return -1;
        }
        return getRank() == deviceInfo.getRank() ? 0 : 1;
    }

    /**
     * Example: two EZVIZDEVICE objects both named Cam are equal even though they are different
     * instances, while a LOCALDEVICE object is equal only to itself.
     */
    public boolean equals(Object obj) {
        if (getSource().equals(DeviceSource.EZVIZDEVICE) && getSource().equals(((DeviceInfo) obj).getSource())) {
            return (getDisplayName() == null || ((DeviceInfo) obj).getDisplayName() == null) ? super.equals(obj) : getDisplayName().equals(((DeviceInfo) obj).getDisplayName());
        }
        return super.equals(obj);
    }
}
