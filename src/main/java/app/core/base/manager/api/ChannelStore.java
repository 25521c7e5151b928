/*
 * Declares the contract for a store of remembered live view channels; implementations decide
 * matching and persistence, and the only shared logic is the List overload of replaceAll.
 */
package app.core.base.manager.api;

import com.NORLEFEN.NVMS7000.entity.MemoryChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * The remembered live view channels (app.channel.cache.MemoryChannelManager).
 */
public interface ChannelStore {
    MemoryChannel findChannel(MemoryChannel channel);
    boolean clearChannels();
    boolean removeChannelsById(long userID);
    boolean removeChannelsByName(String streamUrl);
    boolean replaceAll(ArrayList<MemoryChannel> channelList);

    /**
     * Overloads are chosen by static type, so even an ArrayList passed as a List is copied once
     * before it reaches the abstract method.
     */
    default boolean replaceAll(List<MemoryChannel> channelList) {
        return replaceAll(new ArrayList<>(channelList));
    }

    int getChannelCount();
    boolean checkChannel(MemoryChannel channel);
    boolean removeStringChannels();
    boolean deleteChannel(MemoryChannel channel);
    ArrayList<MemoryChannel> copyChannels();
    boolean addChannel(MemoryChannel channel);
}
