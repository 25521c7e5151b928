package app.player.callback;

import app.device.api.DeviceDetail;

/**
 * 预览访问权限策略
 */

public interface AccessPolicy {

    /** 判断设备是否允许预览 */
    boolean isAllowed(DeviceDetail deviceDetail);

    /** 判断设备通道是否允许预览 */
    boolean isAllowed(DeviceDetail deviceDetail, DeviceDetail.ChannelState channelState);
}
