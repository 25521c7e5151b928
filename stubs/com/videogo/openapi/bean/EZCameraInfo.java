// Stands in for the cloud SDK's camera (channel) of a cloud device.
package com.videogo.openapi.bean;

public class EZCameraInfo {
    public final String deviceSerial;
    public final int cameraNo;
    public String cameraName;
    public int videoLevel = 2;

    public EZCameraInfo(String deviceSerial, int cameraNo, String cameraName) {
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
        this.cameraName = cameraName;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public int getCameraNo() {
        return cameraNo;
    }

    public String getCameraName() {
        return cameraName;
    }

    public int getVideoLevel() {
        return videoLevel;
    }
}
