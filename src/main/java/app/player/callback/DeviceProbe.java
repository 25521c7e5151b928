package app.player.callback;

import com.videogo.openapi.bean.EZProbeDeviceInfo;

/**
 * 设备探测接口
 * 处理设备在线探测相关操作
 */
public interface DeviceProbe {

    /** 探测状态 */
    enum ProbeStatus {
        /**
         * Same four values as StatusHolder.Status, but a separate type.
         */
        HAVE_NOT,
        GETTING,
        GET_SUCCESS,
        ERROR
    }

    /** 探测回调 */
    interface ProbeCallback {
        /**
         * Carries no data; the outcome has to be read through getStatus or probeDevice.
         */
        void onProbed();
    }

    /** 获取当前探测状态 */
    ProbeStatus getStatus();

    /** 是否已有探测到的设备 */
    boolean hasDevice(String deviceId);

    /**
     * 匹配设备（通过序列号或 host）
     *
     * @param serial 设备序列号
     * @param host 设备 host 地址
     * @return 是否匹配
     */
    boolean matchDevice(String serial, String host);

    /**
     * 探测设备
     *
     * @param serial 设备序列号
     * @return 探测到的设备信息，未找到返回 null
     */
    EZProbeDeviceInfo probeDevice(String serial);

    /**
     * 设置是否自动探测
     *
     * @param autoProbe true=自动，false=手动
     */
    boolean setAutoProbe(boolean autoProbe);
}
