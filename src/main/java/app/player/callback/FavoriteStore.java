package app.player.callback;

import app.device.api.DeviceDetail;

/**
 * 收藏存储接口
 * 提供收藏数据的存取能力
 */
public interface FavoriteStore {

    /**
     * Favorites are keyed by DeviceDetail or by favoriteName; add and remove report success.
     */
    void clear();

    /** 添加收藏（按设备详情） */
    boolean add(DeviceDetail detail);

    /** 添加收藏（按 favoriteName） */
    boolean add(String favoriteName);

    /** 移除收藏 */
    boolean remove(DeviceDetail detail);

    /** 移除收藏（按 favoriteName） */
    boolean remove(String favoriteName);

    /** 移除所有收藏 */
    void removeAll();

    /** 检查是否为空 */
    void isEmpty();

    /** 检查设备是否已收藏 */
    boolean contains(DeviceDetail detail);

    /** 根据 favoriteName 检查是否已收藏 */
    boolean contains(String favoriteName);
}
