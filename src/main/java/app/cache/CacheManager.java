/*
 * Maps each channel to the device it was last started on, in a lazily created singleton whose
 * methods are all synchronized, so calls from different threads do not interleave.
 */
package app.cache;

import app.device.api.DeviceDetail;
import app.device.model.channel.ChannelInfo;

import java.util.HashMap;

/**
 * Remembers, per channel, the device it was last started on, so a restarted preview finds the
 * same pair again. Entries live in memory only.
 */
public class CacheManager {
    public static CacheManager instance;
    public final HashMap<ChannelInfo, DeviceDetail> cache = new HashMap<>();

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public synchronized void saveCache(DeviceDetail device, ChannelInfo channel) {
        // Saving again for the same channel replaces the previous device.
        cache.put(channel, device);
    }

    /**
     * Removes the entry only when it belongs to the given device.
     */
    public synchronized void removeCache(DeviceDetail device, ChannelInfo channel) {
        // Compares by identity, so a removal for an older device cannot drop the entry a newer
        // device saved for the same channel.
        if (cache.get(channel) == device) {
            cache.remove(channel);
        }
    }

    public synchronized void clearCache(ChannelInfo channel) {
        cache.remove(channel);
    }
}
