/*
 * Holds a playback window's channel together with its time settings. The six-argument constructor
 * passes 0 and 0 as the range. playTime starts at 0, and refresh sets it back to 0. Unlike
 * MemoryChannel it has no id.
 */
package com.NORLEFEN.NVMS7000.entity;

import java.io.Serializable;

/**
 * A channel remembered for a playback window, with the time range to search (0 and 0 for the
 * default range) and the time to resume playing from.
 */
public class PlaybackMemoryChannel implements Serializable {
    public int type;
    public long deviceId;
    public String deviceName = "";
    public int channelType;
    public int channelNo;
    public int windowIndex;
    public long startTime;
    public long endTime;
    /**
     * playTime starts at 0 because neither constructor sets it; setStartTime is the method that
     * writes it.
     */
    public long playTime;

    public PlaybackMemoryChannel(int type, long deviceId, String deviceName, int channelType, int channelNo, int windowIndex) {
        this(type, deviceId, deviceName, channelType, channelNo, windowIndex, 0, 0);
    }

    public PlaybackMemoryChannel(int type, long deviceId, String deviceName, int channelType, int channelNo, int windowIndex, long startTime, long endTime) {
        this.type = type;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.channelType = channelType;
        this.channelNo = channelNo;
        this.windowIndex = windowIndex;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getType() {
        return type;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getChannelType() {
        return channelType;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public int getWindowIndex() {
        return windowIndex;
    }

    /**
     * Changes only the window; playTime stays as it was unless refresh is called.
     */
    public void setWindowIndex(int windowIndex) {
        this.windowIndex = windowIndex;
    }

    public void setStartTime(long playTime) {
        this.playTime = playTime;
    }

    /** A channel moved to another window plays again from the start of its range. */
    public void refresh() {
        this.playTime = 0;
    }

    // Short names used by PlaybackWindowGroupControl and MemoryChannelMatcher.
    public long a() {
        return endTime;
    }

    public long b() {
        return startTime;
    }

    public int c() {
        return channelNo;
    }

    public int d() {
        return channelType;
    }

    public long e() {
        return playTime;
    }

    public long f() {
        return deviceId;
    }

    public String g() {
        return deviceName;
    }

    public int h() {
        return type;
    }

    public int i() {
        return windowIndex;
    }
}
