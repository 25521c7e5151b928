/*
 * Adds a cloud camera's number, stream settings, validate code and image to the shared channel
 * state.
 */
package app.device.model.channel;

/**
 * A camera of a cloud account's device, named by the device serial and its camera number.
 */
public class CloudChannel extends AlarmChannel {
    public int cameraNo;
    public int streamMode;
    public int videoLevel;
    public String validateCode = "";
    public String imageUri = "";

    public long getId() {
        // Returns the inherited deviceId.
        return deviceId;
    }

    public int getCameraNo() {
        return cameraNo;
    }

    public int getStreamMode() {
        return streamMode;
    }

    public int getVideoLevel() {
        return videoLevel;
    }

    public void setVideoLevel(int videoLevel) {
        this.videoLevel = videoLevel;
    }

    public String getValidateCode() {
        return validateCode;
    }

    public String getImageUri() {
        return imageUri;
    }

    public int getStreamFlag() {
        // Returns channelType, as LocalChannel does.
        return channelType;
    }
}
