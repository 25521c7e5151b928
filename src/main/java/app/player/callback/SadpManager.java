/*
 * Declares SADP device operations: activation, configuration, password change and reset, all on a
 * SADPDevice. Search updates go to listeners managed through addListener and removeListener.
 */
package app.player.callback;

import com.NORLEFEN.NVMS7000.entity.SADPDevice;

/**
 * SADP 设备管理接口
 */
public interface SadpManager {

    /**
     * Any number of these may be registered through addListener and removed with removeListener.
     */
    interface SearchListener {
        /**
         * Carries no data, so a listener must query state itself after each update.
         */
        void onUpdate();
    }

    /** 判断设备是否支持配置 */
    boolean isSupported(int model);

    /**
     * 激活
     */
    boolean activate(String password, SADPDevice sadpDevice);

    /**
     * 配置设备
     */
    boolean configure(SADPDevice sadpDevice, boolean sendStateChange, String password);

    /** 判断是否正在搜索 */
    boolean stopSearch();

    /**
     * 修改密码
     */
    boolean modifyPassword(SADPDevice sadpDevice, String oldPassword, String newPassword);

    /** 添加监听 */
    void addListener(SearchListener listener);

    /** 移除监听 */
    void removeListener(SearchListener listener);

    /**
     * 重置设备
     */
    boolean resetDevice(String password, SADPDevice sadpDevice);
}
