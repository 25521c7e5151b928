/*
 * Holds one live view window's channel and copies it field for field to and from a CountryRecord
 * from app.db.model. toRecord builds a new record from all seven fields including id, and
 * fromRecord overwrites all seven. Several getters are other names for the same field, so they
 * always agree.
 */
package com.NORLEFEN.NVMS7000.entity;

import app.db.model.CountryRecord;

import java.io.Serializable;

/**
 * A channel remembered for a live view window. Type 0 is a local device channel named by the
 * device id (its timestamp); type 1 is a cloud device channel named by the device serial.
 */
public class MemoryChannel implements Serializable {
    /**
     * Starts at -1 until setId or fromRecord sets it; toRecord copies it as it is.
     */
    public long id = -1;
    public int type;
    public long deviceId;
    public String deviceName = "";
    public int channelType;
    public int channelNo;
    /**
     * setWindowSerial moves the channel to another window, and getWindowIndex reads this same
     * field.
     */
    public int windowSerial;

    public MemoryChannel() {
    }

    /**
     * Sets every field except id, which stays -1.
     */
    public MemoryChannel(int type, long deviceId, String deviceName, int channelType, int channelNo, int windowSerial) {
        this.type = type;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.channelType = channelType;
        this.channelNo = channelNo;
        this.windowSerial = windowSerial;
    }

    public CountryRecord toRecord() {
        CountryRecord record = new CountryRecord();
        record.setId(id);
        record.setType(type);
        record.setDeviceId(deviceId);
        record.setDeviceName(deviceName);
        record.setChannelType(channelType);
        record.setChannelNo(channelNo);
        record.setWindowSerial(windowSerial);
        return record;
    }

    public void fromRecord(CountryRecord record) {
        id = record.getId();
        type = record.getType();
        deviceId = record.getDeviceId();
        deviceName = record.getDeviceName();
        channelType = record.getChannelType();
        channelNo = record.getChannelNo();
        windowSerial = record.getWindowSerial();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    /** A cloud channel's device is found by serial, which is the device name kept here. */
    public String getSerial() {
        return deviceName;
    }

    public int getChannelType() {
        return channelType;
    }

    /**
     * getChannelIndex and getPosition both return channelType, as getChannelType does.
     */
    public int getChannelIndex() {
        return channelType;
    }

    public int getPosition() {
        return channelType;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public int getWindowSerial() {
        return windowSerial;
    }

    public int getWindowIndex() {
        return windowSerial;
    }

    public void setWindowSerial(int windowSerial) {
        this.windowSerial = windowSerial;
    }

    // Short names used by MemoryChannelMatcher.
    public int a() {
        return channelNo;
    }

    public int b() {
        return channelType;
    }

    public long d() {
        return deviceId;
    }

    public String e() {
        return deviceName;
    }

    public int f() {
        return type;
    }
}
