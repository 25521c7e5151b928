// Stands in for the cloud SDK's alarm message; the start time reads "yyyy-MM-dd HH:mm:ss", isRead is 0 or 1.
package com.videogo.openapi.bean;

public class EZAlarmInfo {
    public final String alarmId;
    public final String deviceSerial;
    public final int cameraNo;
    public final String alarmStartTime;
    public final int alarmType;
    public final String alarmName;
    public int isRead;

    public EZAlarmInfo(String alarmId, String deviceSerial, int cameraNo, String alarmStartTime, int alarmType, String alarmName) {
        this.alarmId = alarmId;
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
        this.alarmStartTime = alarmStartTime;
        this.alarmType = alarmType;
        this.alarmName = alarmName;
    }

    public String getAlarmId() {
        return alarmId;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public int getCameraNo() {
        return cameraNo;
    }

    public String getAlarmStartTime() {
        return alarmStartTime;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public String getAlarmName() {
        return alarmName;
    }

    public int getIsRead() {
        return isRead;
    }
}
