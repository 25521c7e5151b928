/*
 * Declares listing a group's channel entries and all groups, and adding, validating, renaming and
 * removing groups by object, name or id. It also declares refresh and key-update calls, all
 * reporting booleans.
 */
package app.push.manager.api;

import app.device.model.ChannelGroup;
import app.device.model.channel.GroupChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel groups (app.group.GroupManager).
 */
public interface GroupManagerApi {
    List<GroupChannel> listEntries(ChannelGroup group);
    boolean refreshAll();
    boolean updateGroupKey(long timestamp);
    boolean renameGroup(String name);
    ArrayList<ChannelGroup> getGroups();
    boolean removeGroup(long id);
    boolean addGroup(ChannelGroup group);
    boolean validateGroup(ChannelGroup group);
}
