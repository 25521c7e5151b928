/*
 * Decides whether a channel is already present in one of three collections: the channels held by
 * PlaybackChannelManager, a list of MemoryChannel records, or a list of ChannelInfo items. All
 * three methods scan linearly with the same rule. Type 0 matches on type, timestamp, position and
 * channel number; type 1 matches on type, address and channel number. A ChannelInfo of any other
 * type never matches, so each method returns false for it.
 */
package app.ui.playback.channels;

import app.channel.cache.PlaybackChannelManager;
import app.ui.list.item.ChannelInfo;

import com.NORLEFEN.NVMS7000.entity.MemoryChannel;
import com.NORLEFEN.NVMS7000.entity.PlaybackMemoryChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * 记忆通道辅助器
 */
public class MemoryChannelMatcher
{
    /**
     * 外部播放通道中是否包含此通道
     * @param info 通道信息
     * @return true-已包含，false-没有包含
     */
    public static boolean matchesPlaybackChannel(final ChannelInfo info)
    {
        List<PlaybackMemoryChannel> channels = PlaybackChannelManager.getInstance().getChannels();
        for (PlaybackMemoryChannel channel : channels)
        {
            // Example: an info with type 0, timestamp 1000, position 2 and channel 3 matches a
            // channel whose h() is 0, f() is 1000, d() is 2 and c() is 3. The type comparison also
            // rejects channels of any other type.
            if (info.getType() == 0)
            {
                if (info.getType() == channel.h() && info.getTimestamp() == channel.f()
                        && info.getPosition() == channel.d() && info.getChannelNo() == channel.c())
                {
                    return true;
                }
            }
            else
            {
                // 预览
                if (info.getType() == 1)
                {
                    // info.getAddress() must be non-null here, because equals is called on it.
                    if (info.getType() == channel.h() && info.getAddress().equals(channel.g())
                            && info.getChannelNo() == channel.c())
                    {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 记忆通道数据中是否包含此通道
     * @param info 通道信息
     * @param memoryChannels 记忆通道列表
     * @return true-已包含，false-没有包含
     */
    public static boolean matchesMemoryChannel(final ChannelInfo info, ArrayList<MemoryChannel> memoryChannels)
    {
        // The list must be non-null, because the for-each loop dereferences it. An empty list
        // returns false.
        for (MemoryChannel memoryChannel : memoryChannels)
        {
            if (info.getType() == 0)
            {
                // 回放
                if (info.getType() == memoryChannel.f() && info.getTimestamp() == memoryChannel.d()
                        && info.getPosition() == memoryChannel.b() && info.getChannelNo() == memoryChannel.a())
                {
                    return true;
                }
            }
            else
            {
                // 预览
                if (info.getType() == 1)
                {
                    // Same type-1 rule as matchesPlaybackChannel: the address is compared with e()
                    // and the channel number with a().
                    if (info.getType() == memoryChannel.f() && info.getAddress().equals(memoryChannel.e())
                            && info.getChannelNo() == memoryChannel.a())
                    {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 播放通道中是否包含此通道
     * @param info 通道信息
     * @param memoryChannels 播放通道列表
     * @return true-已包含，false-没有包含
     */
    public static boolean containsMatchingChannel(final ChannelInfo info, final List<ChannelInfo> memoryChannels)
    {
        // A null or empty list returns false before any field of info is read.
        if (memoryChannels == null || memoryChannels.isEmpty())
        {
            return false;
        }

        for (ChannelInfo channel : memoryChannels)
        {
            if (info.getType() == 0)
            {
                // Type为0是回放：与通道信息的Type、时间戳、位置、通道号进行判断
                if (info.getType() == channel.getType() && info.getTimestamp() == channel.getTimestamp()
                        && info.getPosition() == channel.getPosition() && info.getChannelNo() == channel.getChannelNo())
                {
                    return true;
                }
            }
            else
            {
                // Type为1是预览：与通道信息的Type、设备地址、通道号进行判断
                if (info.getType() == 1)
                {
                    if (info.getType() == channel.getType() && info.getAddress().equals(channel.getAddress())
                            && info.getChannelNo() == channel.getChannelNo())
                    {
                        return true;
                    }
                }
            }
        }

        return false;
    }
}
