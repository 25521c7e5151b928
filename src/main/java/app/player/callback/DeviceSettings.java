package app.player.callback;

import app.device.api.DeviceDetail;

/**
 * 设备设置接口
 */
public interface DeviceSettings {

    /**
     * Both fields start as null.
     */
    class DeviceEntry {
        public String label = null;
        public String path = null;
    }

    /**
     * 设置文件路径
     *
     * @param path 目标路径
     */
    void setPath(String path);

    /**
     * 设置端口值
     *
     * @param port 端口号
     */
    void setPort(int port);

    /** 设置索引 */
    void setIndex(int index);

    /**
     * 设置名称
     *
     * @param name 名称
     */
    void setName(String name);

    void setLabel(String label);

    int getSize();

    void clear();

    /**
     * 添加项
     *
     * @param idx   索引
     * @param entry 条目
     */
    boolean addEntry(int idx, DeviceEntry entry);

    /**
     * 判断是否包含指定设备
     *
     * @param detail 设备详情
     * @return true=包含，false=不包含
     */
    boolean containsDevice(DeviceDetail detail);

    /**
     * 添加设备到设置中
     *
     * @param detail 设备详情
     */
    boolean addDevice(DeviceDetail detail);

    /**
     * 从设置中移除指定设备
     *
     * @param detail 设备详情
     */
    boolean removeDevice(DeviceDetail detail);

    /**
     * Read side of setIndex; getPath and getName pair with setPath and setName.
     */
    int getIndex();

    /**
     * 获取路径
     *
     * @return 路径
     */
    String getPath();

    String getName();

    /**
     * 获取是否已启用
     *
     * @return true=已启用，false=未启用
     */
    boolean isEnabled();

    String getHost();

    /** 是否已连接 */
    boolean isConnected();

    /** 是否已保存 */
    boolean isSaved();

    int getCount();

    /** 检查是否为空 */
    boolean isEmpty();
}
