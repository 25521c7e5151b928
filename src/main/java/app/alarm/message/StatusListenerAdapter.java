/*
 * Receives device detail callbacks and hands each one to CloudMessageManager.applyDeviceInfo for
 * its manager.
 */
package app.alarm.message;

import app.device.api.DeviceDetail;
import app.alarm.api.MessageCallbacks;

/**
 * 设备状态回调适配器，将回调信息转交给 CloudMessageManager
 * 
 */
public class StatusListenerAdapter implements MessageCallbacks.StatusListener {

    public final CloudMessageManager manager;

    public StatusListenerAdapter(CloudMessageManager manager) {
        this.manager = manager;
    }

    /**
     * 将设备详细信息交给 CloudMessageManager 处理
     * 
     * @param deviceStatus 设备详细信息
     */
    @Override
    public void onDeviceDetail(DeviceDetail deviceStatus) {
        // No filtering or state here; every detail reaches the manager as received.
        CloudMessageManager.applyDeviceInfo(manager, deviceStatus);
    }
}
