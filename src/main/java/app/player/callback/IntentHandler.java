/*
 * Declares how an incoming Intent is dispatched and how its source device, target device and time
 * value are resolved.
 */
package app.player.callback;

import android.content.Context;
import android.content.Intent;

import app.device.model.DeviceInfo;

/**
 * 跳转策略
 */
public interface IntentHandler {

    /**
     * Receives the Intent together with the shareDeviceE flag and returns nothing.
     */
    void dispatch(Intent intent, boolean shareDeviceE);

    /** 是否支持此设备类型 */
    boolean isSupported(DeviceInfo device);

    /** 解析来源设备 */
    DeviceInfo resolveSource(Context context, Intent intent);

    /** 解析目标设备 */
    DeviceInfo resolveTarget(Context context, Intent intent);

    /** 解析时间参数 */
    long parseTime(String timeStr);

}
