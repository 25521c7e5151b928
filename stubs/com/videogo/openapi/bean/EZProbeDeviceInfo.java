// Stands in for the cloud SDK's probe answer about a device that can be added by its serial.
package com.videogo.openapi.bean;

public class EZProbeDeviceInfo {
    public final String displayName;
    public final int availableChannelCount;

    public EZProbeDeviceInfo(String displayName, int availableChannelCount) {
        this.displayName = displayName;
        this.availableChannelCount = availableChannelCount;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getAvailableChannelCount() {
        return availableChannelCount;
    }
}
