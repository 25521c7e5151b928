/*
 * Declares one permission check for a channel, addressed by its integer position on a device.
 */
package app.player.callback;

import app.device.api.DeviceDetail;

/**
 * 通道权限判断
 */
public interface ChannelPermission {

    /**
     * Takes the device and the channel's integer position, not a ChannelInfo object, and answers
     * with a plain boolean.
     */
    boolean hasPermission(DeviceDetail deviceDetail, int channelPosition);
}
