/*
 * Receives channel info callbacks and passes each one to
 * CloudMessageManager.applyLocalDeviceStatus for its manager.
 */
package app.alarm.message;

import app.device.model.channel.ChannelInfo;
import app.alarm.api.MessageCallbacks;

/**
 * 消息回调适配器，将回调信息转交给 CloudMessageManager
 * 
 */
public class MessageListenerAdapter implements MessageCallbacks.MessageListener {

    public final CloudMessageManager manager;

    public MessageListenerAdapter(CloudMessageManager manager) {
        this.manager = manager;
    }

    /**
     * 将回调的信息交给 CloudMessageManager 处理
     * 
     * @param deviceInfo 回调的信息
     */
    @Override
    public void onChannelInfo(ChannelInfo deviceInfo) {
        // The adapter keeps no state; every callback goes straight to the manager.
        CloudMessageManager.applyLocalDeviceStatus(manager, deviceInfo);
    }
}
