/*
 * Holds a numbered, named group of channels in one final ArrayList that setChannels refills.
 */
package app.ui.list.item;

import app.ui.list.model.CheckableItem;

import java.util.ArrayList;
import java.util.List;

public class ChannelGroup extends CheckableItem {

    public long groupNumber = -1;
    public String groupName = "";

    public final ArrayList<ChannelInfo> channels = new ArrayList<>();

    public ChannelGroup(long groupNum, String name) {
        groupNumber = groupNum;
        groupName = name;
    }

    /**
     * Clears the list and then adds the argument's elements; the argument must be non-null.
     */
    public void setChannels(List<ChannelInfo> channels) {
        clearChannels();

        this.channels.addAll(channels);
    }

    public void clearChannels() {
        channels.clear();
    }

    /**
     * Returns the live list, so edits by callers change the group.
     */
    public List<ChannelInfo> getChannels() {
        return channels;
    }

    public long getGroupNumber() {
        return groupNumber;
    }

    public String getGroupName() {
        return groupName;
    }
}
