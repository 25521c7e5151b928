/*
 * Keeps an in-memory list of MemoryChannel entries that mirrors DataStore. The list is loaded from
 * the store when the manager is built, and a listener registered with DeviceManager drops disabled
 * channels from it. Entries are keyed by getType: type 0 by device id, channel number and channel
 * type, type 1 by device name, channel number and channel type. The clear and bulk-remove methods
 * call DataStore first and change the list only when the store reports success. copyChannels hands
 * out a shallow copy that callers can iterate without holding the lock.
 */
package app.channel.cache;

import android.text.TextUtils;

import app.error.ErrorMessages;
import app.db.DataStore;
import app.db.model.CountryRecord;
import app.core.base.manager.api.ChannelStore;
import app.device.manager.DeviceManager;
import app.device.model.channel.ChannelInfo;

import com.NORLEFEN.NVMS7000.entity.MemoryChannel;

import java.util.ArrayList;

public class MemoryChannelManager
        implements ChannelStore {

    /**
     * getInstance creates this on its first call, under the class lock, and returns the same
     * object afterwards.
     */
    public static MemoryChannelManager instance;
    /**
     * Shared cache whose monitor is the list itself; every method here that reads or changes it
     * holds that monitor.
     */
    public final ArrayList<MemoryChannel> channels;

    /**
     * Loading runs before the listener is registered, so the list is already filled when the first
     * change callback from DeviceManager can arrive.
     */
    public MemoryChannelManager() {
        this.channels = new ArrayList<>();
        loadChannels();
        MemoryChannelListener listener = new MemoryChannelListener(this);
        DeviceManager.getInstance().addListener(listener);
    }

    /**
     * Static bridge that MemoryChannelListener uses to reach the instance method.
     */
    public static void removeChannel(MemoryChannelManager manager, ChannelInfo channelInfo) {
        manager.removeChannel(channelInfo);
    }

    public synchronized static ChannelStore getInstance() {
        if (null == instance) {
            instance = new MemoryChannelManager();
        }
        return instance;
    }

    /**
     * Scans the list under the lock and returns the first entry of the same type whose key
     * matches. Type 0 compares device id, channel number and channel type; type 1 compares device
     * name, channel number and channel type. Entries of any other type never match, and the
     * argument must not be null because getType is called on it.
     */
    @Override
    public MemoryChannel findChannel(MemoryChannel channel) {
        synchronized (channels) {
            for (MemoryChannel memoryChannel : channels) {
                if (memoryChannel.getType() == channel.getType()) {
                    if (0 == memoryChannel.getType()) {
                        if (memoryChannel.getDeviceId() == channel.getDeviceId() && (memoryChannel.getChannelNo() == channel.getChannelNo()) && (memoryChannel.getChannelType() == channel.getChannelType())) {
                            return memoryChannel;
                        }
                    } else if (1 == memoryChannel.getType() && memoryChannel.getDeviceName().equals(channel.getDeviceName()) && (memoryChannel.getChannelNo() == channel.getChannelNo()) && (memoryChannel.getChannelType() == channel.getChannelType())) {
                        return memoryChannel;
                    }
                }
            }
        }
        return null;
    }

    //当信道发生变化时，从内存中将该信道所在的通道移除
    public final void removeChannel(ChannelInfo channelInfo) {
        // Only type-0 entries are compared, using the ChannelInfo's device id, channel number and
        // channel type. The loop stops at the first hit, so at most one entry leaves the list, and
        // DataStore is not touched.
        synchronized (channels) {
            MemoryChannel removeChannel = null;
            for (int i = 0; i < channels.size(); i++) {
                MemoryChannel channel = channels.get(i);

                if (0 == channel.getType()) {
                    if ((channel.getDeviceId() == channelInfo.getDeviceId()) && (channel.getChannelNo() == channelInfo.getChannelNo()) && (channel.getChannelType() == channelInfo.getChannelType())) {
                        removeChannel = channel;
                        break;
                    }
                }
            }
            if (removeChannel != null) {
                channels.remove(removeChannel);
            }
        }
    }

    /**
     * 将所有的通道清除。
     */
    @Override
    public boolean clearChannels() {
        // The store is cleared first; if that fails, false is returned and the cached list is left
        // as it was.
        synchronized (channels) {
            if (!DataStore.getInstance().deleteAllChannels()) {
                return false;
            }
            channels.clear();
            return true;
        }
    }

    /**
     * 移除/删除某个设备所有的通道。
     */
    @Override
    public boolean removeChannelsById(long userID) {
        // A negative id raises error 5606 and returns false before the store is touched. A failed
        // store delete also returns false with the list unchanged. Only type-0 entries with this
        // device id are removed, and true is returned even when none matched.
        synchronized (channels) {
            if (userID < 0) {
                ErrorMessages.getInstance().raise(5606);
                return false;
            }
            if (!DataStore.getInstance().deleteChannelsByDevice(userID)) {
                return false;
            }

            // Matches are gathered first and then removed with removeAll, so the for-each loop
            // never sees the list change under it.
            ArrayList<MemoryChannel> privateChannels = new ArrayList<>();

            for (MemoryChannel memoryChannel : channels) {
                if ((0 == memoryChannel.getType()) && (memoryChannel.getDeviceId() == userID)) {
                    ArrayList<MemoryChannel> list2 = privateChannels;
                    list2.add(memoryChannel);
                }
            }
            if (privateChannels.size() > 0) {
                channels.removeAll(privateChannels);
            }
        }
        return true;
    }

    @Override
    public boolean removeChannelsByName(String streamUrl) {
        // Follows the same flow as removeChannelsById, but for type-1 entries whose getDeviceName
        // equals the argument. A null or empty string is rejected through TextUtils.isEmpty with
        // error 5606.
        synchronized (channels) {
            if (TextUtils.isEmpty(streamUrl)) {
                ErrorMessages.getInstance().raise(5606);
                return false;
            }

            if (!DataStore.getInstance().deleteChannelsByName(streamUrl)) {
                return false;
            }

            ArrayList<MemoryChannel> privateChannels = new ArrayList<>();
            for (MemoryChannel channel : channels) {
                if ((1 == channel.getType()) && streamUrl.equals(channel.getDeviceName())) {
                    ArrayList<MemoryChannel> list2 = privateChannels;
                    list2.add(channel);
                }
            }

            if (privateChannels.size() > 0) {
                channels.removeAll(privateChannels);
            }
            return true;
        }
    }

    @Override
    public boolean replaceAll(ArrayList<MemoryChannel> channelList) {
        // Empties both the list and the store, then adds each given channel through addChannel,
        // which inserts it into the store and sets its id. A null or empty argument leaves both
        // empty and returns true.
        synchronized (channels) {
            channels.clear();
            DataStore.getInstance().deleteAllChannels();
            if ((null == channelList) || channelList.isEmpty()) {
                return true;
            }
            for (MemoryChannel channel : channelList) {
                // Stops at the first rejected channel and keeps the ones added before it. For
                // example, with [a, b, a2] where a2 matches a, a and b are stored and false is
                // returned, because findChannel now sees a. addChannel locks the same list again,
                // which Java's reentrant monitors allow.
                if (!addChannel(channel)) {
                    return false;
                }
            }
            return true;
        }
    }

    @Override
    public int getChannelCount() {
        synchronized (channels) {
            return channels.size();
        }
    }

    @Override
    public boolean checkChannel(MemoryChannel channel) {
        // Writes the channel's record to DataStore without reading or changing the cached list. A
        // null channel raises 5606 and returns false.
        if (null == channel) {
            ErrorMessages.getInstance().raise(5606);
            return false;
        }
        return DataStore.getInstance().updateChannel(channel.toRecord());
    }

    @Override
    public boolean removeStringChannels() {
        // Deletes every type-1 entry, from the store first and then from the list. If the store
        // call fails, false is returned and the list is untouched.
        synchronized (channels) {
            if (!DataStore.getInstance().deleteNamedChannels()) {
                return false;
            }

            ArrayList<MemoryChannel> deleteChannels = new ArrayList<>();
            for (MemoryChannel channel : channels) {
                if (1 == channel.getType()) {
                    deleteChannels.add(channel);
                }
            }
            if (deleteChannels.size() > 0) {
                channels.removeAll(deleteChannels);
            }
        }
        return true;
    }

    @Override
    public boolean deleteChannel(MemoryChannel channel) {
        synchronized (channels) {
            // A null channel or a negative id raises 5606. The loop does not stop early, so if
            // several entries share the id, the last one is the one deleted. If none matches,
            // false is returned and the store is not called.
            if (null == channel || channel.getId() < 0) {
                ErrorMessages.getInstance().raise(5606);
                return false;
            }
            long channelId = channel.getId();
            MemoryChannel deleteChannel = null;
            for (MemoryChannel memoryChannel : channels) {
                if (memoryChannel.getId() == channelId) {
                    deleteChannel = memoryChannel;
                }
            }
            if (null == deleteChannel) {
                return false;
            }
            DataStore.getInstance().deleteChannel(deleteChannel.getId());
            channels.remove(deleteChannel);
        }
        return true;
    }

    @Override
    public ArrayList<MemoryChannel> copyChannels() {
        // ArrayList.clone is shallow: the returned list is independent, but its MemoryChannel
        // objects are the cached ones, so changing them changes the cache.
        synchronized (channels) {
            return (ArrayList<MemoryChannel>) channels.clone();
        }
    }

    @Override
    public boolean addChannel(MemoryChannel channel) {
        // Rejects a null channel with 5606 and a channel that findChannel already matches with
        // 5607, in both cases before anything is written.
        synchronized (channels) {
            if (null == channel) {
                ErrorMessages.getInstance().raise(5606);
                return false;
            }

            MemoryChannel tmp = findChannel(channel);
            if (null != tmp) {
                ErrorMessages.getInstance().raise(5607);
                return false;
            }

            // insertChannel's id is stored on the channel. A negative id means the insert failed,
            // and the channel is then neither given an id nor cached.
            long channelId = DataStore.getInstance().insertChannel(channel.toRecord());
            if (channelId < 0) {
                return false;
            }
            channel.setId(channelId);
            channels.add(channel);
        }
        return true;
    }

    public final void loadChannels() {
        // A null or empty result from the store returns early without clearing, so any existing
        // entries stay. Otherwise the list is rebuilt by running fromRecord on a new MemoryChannel
        // for each record.
        synchronized (channels) {
            ArrayList<CountryRecord> entityList = DataStore.getInstance().getChannels();
            if ((null == entityList) || entityList.isEmpty()) {
                return;
            }

            channels.clear();
            for (CountryRecord countryRecord : entityList) {
                MemoryChannel memoryChannel = new MemoryChannel();
                memoryChannel.fromRecord(countryRecord);
                channels.add(memoryChannel);
            }
        }
    }
}
