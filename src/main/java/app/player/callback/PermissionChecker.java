/*
 * Declares channel access checks, one form keyed by CompressConfig and one by DeviceDetail, plus
 * denial and ability checks.
 */
package app.player.callback;

import app.device.api.DeviceDetail;
import app.device.model.channel.ChannelInfo;
import app.playback.control.popup.CompressConfig;

/**
 * 权限检查策略
 * 封装通道权限检查的核心逻辑
 */
public interface PermissionChecker {

    /** 检查通道是否有访问权限 */
    boolean checkAccess(ChannelInfo channel, CompressConfig compressConfig);

    /** 检查通道是否有访问权限（重载） */
    boolean checkAccess(DeviceDetail deviceDetail, ChannelInfo channel);

    /** 检查是否拒绝访问 */
    boolean checkDenied(DeviceDetail deviceDetail, ChannelInfo channel);

    /**
     * Takes the same DeviceDetail and ChannelInfo pair as the second checkAccess and checkDenied,
     * and returns a boolean.
     */
    boolean applyAbility(DeviceDetail deviceDetail, ChannelInfo channel);
}
