/*
 * Receives DDNS status changes for a picker and posts each one to the picker's Handler as a
 * DeviceStateRunnable, so the view updates run on that handler's thread.
 */
package app.localdevice.domainpicker;

import app.player.callback.StatusHolder;

/**
 * 获取设备状态的实现
 */
public class DeviceStateListener implements StatusHolder.StatusCallback {

    public final DomainPickerPopup picker;

    public DeviceStateListener(DomainPickerPopup picker) {
        this.picker = picker;
    }

    public void onStatus(StatusHolder.Status status) {
        DomainPickerPopup.getHandler(picker).post(new DeviceStateRunnable(DeviceStateListener.this, status));
    }
}
