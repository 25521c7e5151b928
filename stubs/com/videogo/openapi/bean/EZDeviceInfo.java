// Stands in for the cloud SDK's cloud device with its cameras; status 1 is online, 2 offline.
package com.videogo.openapi.bean;

import java.util.ArrayList;
import java.util.List;

public class EZDeviceInfo {
    public final String deviceSerial;
    public String deviceName;
    public final String deviceType;
    public int status;
    public final List<EZCameraInfo> cameraInfoList = new ArrayList<>();
    public final List<EZDetectorInfo> detectorInfoList = new ArrayList<>();

    public EZDeviceInfo(String deviceSerial, String deviceName, String deviceType, int cameraNum, boolean online) {
        this.deviceSerial = deviceSerial;
        this.deviceName = deviceName;
        this.deviceType = deviceType;
        this.status = online ? 1 : 2;
        for (int i = 1; i <= cameraNum; i++) {
            cameraInfoList.add(new EZCameraInfo(deviceSerial, i, deviceName + (cameraNum > 1 ? " " + i : "")));
        }
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getStatus() {
        return status;
    }

    public int getCameraNum() {
        return cameraInfoList.size();
    }

    public List<EZCameraInfo> getCameraInfoList() {
        return cameraInfoList;
    }

    public List<EZDetectorInfo> getDetectorInfoList() {
        return detectorInfoList;
    }
}
