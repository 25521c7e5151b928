/*
 * Holds playback channels bound to view windows. Each entry is found from a PlayItem's playback
 * channel together with its container's window serial. Type-0 entries match on device id, channel
 * number and channel type; type-1 entries match on device name and channel type only.
 * addOrUpdateChannel moves a matching entry to a new window instead of adding a duplicate, and
 * updateStartTime sets an entry's start point from the item's play time. setChannels is the only
 * method that synchronizes on the list.
 */
package app.channel.cache;

import app.error.ErrorMessages;
import app.device.model.TimeRange;
import app.device.model.channel.AlarmChannel;
import app.liveview.PlayItem;

import com.NORLEFEN.NVMS7000.entity.PlaybackMemoryChannel;

import java.util.ArrayList;
import java.util.LinkedList;

public class PlaybackChannelManager {
    /**
     * Created on the first getInstance call and returned unchanged afterwards.
     */
    public static PlaybackChannelManager instance;
    public final ArrayList<PlaybackMemoryChannel> channels;

    public PlaybackChannelManager() {
        this.channels = new ArrayList<>();
    }

    public synchronized static PlaybackChannelManager getInstance() {
        if (null == instance) {
            instance = new PlaybackChannelManager();
        }
        return instance;
    }

    public void clear() {
        this.channels.clear();
    }

    /**
     * Swaps the window indexes of the entries on the two windows. Because of the else-if, each
     * entry changes at most once per pass. For example, entries on windows 0 and 3 end up on 3 and
     * 0 after swapWindows(0, 3). Equal indexes change nothing.
     */
    public void swapWindows(int idx1, int idx2) {
        for (PlaybackMemoryChannel channel : channels) {
            if (channel.getWindowIndex() == idx1) {
                channel.setWindowIndex(idx2);
            } else if (channel.getWindowIndex() == idx2) {
                channel.setWindowIndex(idx1);
            }
        }
    }

    public void removeChannelForWindow(PlayItem playItem) {
        PlaybackMemoryChannel channel = findChannel(playItem);
        if (channel != null) {
            channels.remove(channel);
        }
    }

    /**
     * Matching here ignores the window index, so a channel that is already held is moved to the
     * incoming window and refreshed rather than added again. The given object is appended only
     * when no entry matches.
     */
    public void addOrUpdateChannel(PlaybackMemoryChannel channel) {
        for (PlaybackMemoryChannel potChannel : channels) {
            if (potChannel.getType() == 0) {
                if ((potChannel.getDeviceId() == channel.getDeviceId()) && (potChannel.getChannelNo() == channel.getChannelNo()) && (potChannel.getChannelType() == channel.getChannelType())) {
                    potChannel.setWindowIndex(channel.getWindowIndex());
                    potChannel.refresh();
                    return;
                }
            } else if (potChannel.getType() == 1 && potChannel.getDeviceName().equals(channel.getDeviceName()) && (potChannel.getChannelType() == channel.getChannelType())) {
                potChannel.setWindowIndex(channel.getWindowIndex());
                potChannel.refresh();
                return;
            }
        }
        channels.add(channel);
    }

    public boolean containsWindow(int windowIndex) {
        for (PlaybackMemoryChannel channel: channels) {
            if (channel.getWindowIndex() == windowIndex) {
                return true;
            }
        }
        return false;
    }

    /**
     * The old contents are cleared before the argument is checked. A null or empty argument
     * therefore leaves the list empty, raises 5606 and returns false. The given entries are added
     * by reference.
     */
    public boolean setChannels(ArrayList<PlaybackMemoryChannel> newChannels) {
        synchronized (channels) {
            channels.clear();
            if (newChannels == null || newChannels.isEmpty()) {
                ErrorMessages.getInstance().raise(5606);
                return false;
            }
            channels.addAll(newChannels);
        }
        return true;
    }

    /**
     * Both the channel key and the window index from getContainer().getWindowSerial() must match.
     * The same channel in two windows is therefore held as two separate entries.
     */
    public PlaybackMemoryChannel findChannel(PlayItem playItem) {
        AlarmChannel alarmChannel = playItem.getPlayback();
        int index = playItem.getContainer().getWindowSerial();

        for (PlaybackMemoryChannel memoryChannel : channels) {
            if (memoryChannel.getType() == 0) {
                if ((memoryChannel.getDeviceId() == alarmChannel.getDeviceId()) && (memoryChannel.getChannelNo() == alarmChannel.getChannelNo()) && (memoryChannel.getChannelType() == alarmChannel.getChannelType()) && (index == memoryChannel.getWindowIndex())) {
                    return memoryChannel;
                }
            } else if ((1 == memoryChannel.getType()) && memoryChannel.getDeviceName().equals(alarmChannel.getDeviceName()) && (memoryChannel.getChannelType() == alarmChannel.getChannelType()) && (index == memoryChannel.getWindowIndex())) {
                return memoryChannel;
            }
        }
        return null;
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller change the manager's state.
     */
    public ArrayList<PlaybackMemoryChannel> getChannels() {
        return channels;
    }

    /**
     * Does nothing when there is no matching entry, no playback channel, or no time ranges.
     */
    public void updateStartTime(PlayItem playItem) {
        PlaybackMemoryChannel channel = findChannel(playItem);
        if (channel != null) {
            AlarmChannel alarmChannel = playItem.getPlayback();
            if (alarmChannel == null) {
                return;
            }
            LinkedList<TimeRange> timeRange = alarmChannel.getTimeRanges();
            if (timeRange == null || timeRange.size() == 0) {
                return;
            }
            long rangeTime = timeRange.getFirst().getStart().getTimeInMillis();

            // Goes back 10000 ms from the play time, but never before the start of the first
            // range. For example, with a range starting at 1,000,000 and a play time of 1,005,000,
            // the result is 995,000; that is earlier than the range, so 1,000,000 is used.
            long playTime = playItem.getPlayback().getPlayTime() - 10000;
            channel.setStartTime(playTime >= rangeTime ? playTime : rangeTime);
        }
    }
}
