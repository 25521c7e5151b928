/*
 * Groups three listener interfaces for the local device list. Two are told of a changed channel,
 * one of those for the alarm messages, and the third is told of a changed device.
 */
package app.alarm.api;

import app.device.api.DeviceDetail;
import app.device.model.channel.ChannelInfo;

/**
 * Listeners of the local device list (app.device.manager.DeviceManager).
 */
public interface MessageCallbacks {
    /** Told of a channel whose settings changed, e.g. one that was disabled. */
    interface Listener {
        void onChannelChanged(ChannelInfo info);
    }

    /** Told of a channel whose settings changed, for the alarm messages. */
    interface MessageListener {
        void onChannelInfo(ChannelInfo info);
    }

    /** Told of a device whose settings changed. */
    interface StatusListener {
        void onDeviceDetail(DeviceDetail detail);
    }
}
