/*
 * Holds an alarm's source and read flag; a new AlarmInfo is a local device alarm and unread, and
 * alarmType changes only through the public field because there is no setter.
 */
package com.NORLEFEN.NVMS7000.entity;

/**
 * An alarm in the alarm list: from a local device or a cloud device, read or not yet.
 */
public class AlarmInfo {
    public enum AlarmType {
        LOCALDEVICE, CLOUDDEVICE
    }

    public AlarmType alarmType = AlarmType.LOCALDEVICE;
    public boolean read;

    public AlarmType getAlarmType() {
        return alarmType;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
