/*
 * Declares a single device-aware comparison used to order channels.
 */
package app.player.callback;

import app.device.api.DeviceDetail;
import app.device.model.channel.ChannelInfo;

/**
 * 通道排序
 */
public interface ChannelSorter {

    /**
     * Takes one device and one channel and returns an int ordering value for that channel within
     * the device.
     */
    int compare(DeviceDetail deviceDetail, ChannelInfo channel);

}
