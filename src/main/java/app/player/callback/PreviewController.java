/*
 * Declares per-device preview control: start, stop, status queries and naming, plus global setup
 * and teardown. The Context-taking init and the argument-free release bracket this work. stopAll
 * and clearCache act across all devices, not on a single DeviceDetail.
 */
package app.player.callback;

import android.content.Context;

import app.device.api.DeviceDetail;

/**
 * 预览控制器接口
 */

public interface PreviewController {

    /**
     * Receives the Android Context; this is the only method in the interface that takes one.
     */
    void init(Context context);

    /**
     * Takes no arguments, so it releases whatever init set up.
     */
    void release();

    /** 开始预览 */
    void startPreview(DeviceDetail deviceDetail);

    /** 停止预览 */
    void stopPreview(DeviceDetail deviceDetail);

    /** 停止所有预览 */
    void stopAll();

    /** 设置设备播放配置选项 */
    void setOptions(boolean enable, boolean multiChannel, int streamType);

    /** 判断是否正在播放 */
    boolean isPlaying(DeviceDetail deviceDetail);

    /** 判断是否可回放 */
    boolean canPlayback(DeviceDetail deviceDetail);

    /** 判断是否可录像 */
    boolean canRecord(DeviceDetail deviceDetail);

    /** 判断是否在线 */
    boolean isOnline(DeviceDetail deviceDetail);

    /** 设置设备/通道名称 */
    boolean setDeviceName(DeviceDetail deviceDetail, String name);

    /** 判断是否锁定 */
    boolean isLocked(DeviceDetail deviceDetail);

    /**
     * Takes no device and returns nothing, unlike the per-device queries above it.
     */
    void clearCache();
}
