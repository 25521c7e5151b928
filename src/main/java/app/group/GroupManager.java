/*
 * Keeps the channel groups in memory. They are loaded from the DataStore on construction, each
 * with its record entries, and changes are written to the store before memory is updated. Every
 * mutating call holds the `groups` list as its lock and ends with pruneEmptyGroups, which drops
 * groups left with no entries from both memory and store. listEntries resolves stored record
 * entries into displayable GroupChannel objects by searching the local DeviceDetailManager details
 * first, then the DeviceManager's devices when an account is logged in. DeviceManager calls
 * refreshAll and renameGroup while holding its own lock.
 */
package app.group;

import android.text.TextUtils;

import app.account.impl.AccountBusiness;
import app.db.DataStore;
import app.db.model.ChannelSnapshot;
import app.db.model.FavoriteItem;
import app.detail.DeviceDetailManager;
import app.device.DeviceManager;
import app.device.api.Device;
import app.device.api.DeviceBase;
import app.device.api.DeviceDetail;
import app.device.model.ChannelGroup;
import app.device.model.RecordEntry;
import app.device.model.channel.AlarmChannel;
import app.device.model.channel.ChannelInfo;
import app.device.model.channel.CloudChannel;
import app.device.model.channel.GroupChannel;
import app.error.ErrorMessages;
import app.push.manager.api.GroupManagerApi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GroupManager implements GroupManagerApi {
    public static GroupManager instance;
    public final ArrayList<ChannelGroup> groups;

    public GroupManager() {
        groups = new ArrayList<>();
        loadGroups();
    }

    public static synchronized GroupManagerApi getInstance() {
        if (instance == null) {
            instance = new GroupManager();
        }
        return instance;
    }

    /**
     * Copies timestamp, status, address, name and online state from the device, and number, id,
     * type, name and priority from the channel, into a new GroupChannel.
     */
    public final GroupChannel buildEntry(DeviceBase device, AlarmChannel channel) {
        GroupChannel entry = new GroupChannel();
        entry.setTimestamp(device.getTimestamp());
        entry.setStatus(device.getStatus());
        entry.setAddress(device.getAddress());
        entry.setName(device.getName());
        entry.setChannelNo(channel.getChannelNo());
        entry.setChannelId(channel.getChannelId());
        entry.setChannelType(channel.getType());
        entry.setChannelName(channel.getChannelName());
        entry.setOnline(device.isOnline());
        entry.setPriority(channel.getPriority());
        return entry;
    }

    public final GroupChannel findEntry(RecordEntry entry) {
        Iterator deviceIterator = DeviceDetailManager.getInstance().getDetails().iterator();
        while (deviceIterator.hasNext()) {
            DeviceDetail detail = (DeviceDetail) deviceIterator.next();
            Iterator channelIterator = detail.getChannels().iterator();
            while (channelIterator.hasNext()) {
                ChannelInfo channel = (ChannelInfo) channelIterator.next();
                // Field pairing: time with timestamp, type with status, duration with channel
                // type, channel with channel number. The first match wins, and local details are
                // searched before cloud devices.
                boolean matched = entry.getTime() == detail.getTimestamp() &&
                        entry.getType() == detail.getStatus() &&
                        entry.getDuration() == channel.getType() &&
                        entry.getChannel() == channel.getChannelNo();
                if (matched) return buildEntry(detail, channel);
            }
        }
        // Cloud devices are searched only for a logged-in account; otherwise an entry with no
        // local match resolves to null.
        if (AccountBusiness.getInstance().isLoggedIn()) {
            Iterator cloudIterator = DeviceManager.getInstance().getDevices().iterator();
            while (cloudIterator.hasNext()) {
                Device device = (Device) cloudIterator.next();
                Iterator channelIterator = device.getItems().iterator();
                while (channelIterator.hasNext()) {
                    CloudChannel channel = (CloudChannel) channelIterator.next();
                    boolean matched = entry.getTime() == device.getTimestamp() &&
                            entry.getType() == device.getStatus() &&
                            entry.getDuration() == channel.getType() &&
                            entry.getChannel() == channel.getChannelNo();
                    if (matched) return buildEntry(device, channel);
                }
            }
            return null;
        }
        return null;
    }

    @Override
    public List<GroupChannel> listEntries(ChannelGroup group) {
        // Entries that match no channel are dropped, so the result can be shorter than the group's
        // entry list. A null group returns null rather than an empty list.
        if (group == null) return null;
        List<GroupChannel> results = new ArrayList<>();
        Iterator iterator = group.getEntries().iterator();
        while (iterator.hasNext()) {
            GroupChannel entry = findEntry((RecordEntry) iterator.next());
            if (entry != null) results.add(entry);
        }
        return results;
    }

    public final void setGroups(ArrayList<ChannelGroup> groups) {
        // The final list is cleared and refilled in place, so callers holding this list see the
        // new contents.
        if (this.groups == null) return;
        this.groups.clear();
        this.groups.addAll(groups);
    }

    @Override
    public boolean refreshAll() {
        synchronized (groups) {
            // Fails without clearing anything when the store is unavailable.
            if (!DataStore.getInstance().isAvailable()) return false;
            Iterator iterator = groups.iterator();
            while (iterator.hasNext()) {
                ((ChannelGroup) iterator.next()).clearNamedEntries();
            }
            pruneEmptyGroups();
            return true;
        }
    }

    @Override
    public boolean updateGroupKey(long timestamp) {
        synchronized (groups) {
            if (timestamp < 0) {
                ErrorMessages.getInstance().raise(5606);
                return false;
            }
            // The store row goes first; entries are removed from memory only when deleteGroup
            // succeeds.
            if (!DataStore.getInstance().deleteGroup(timestamp)) return false;
            Iterator iterator = groups.iterator();
            while (iterator.hasNext()) {
                ((ChannelGroup) iterator.next()).removeEntriesByKey(timestamp);
            }
            pruneEmptyGroups();
            return true;
        }
    }

    @Override
    public boolean renameGroup(String name) {
        synchronized (groups) {
            if (TextUtils.isEmpty(name)) {
                ErrorMessages.getInstance().raise(5606);
                return false;
            }
            // Called by DeviceManager.removeDeviceById with a device id. When the store call
            // succeeds, every group drops its entries matching that name.
            if (!DataStore.getInstance().renameGroup(name)) return false;
            Iterator iterator = groups.iterator();
            while (iterator.hasNext()) {
                ((ChannelGroup) iterator.next()).removeEntriesByName(name);
            }
            pruneEmptyGroups();
            return true;
        }
    }

    @Override
    public ArrayList<ChannelGroup> getGroups() {
        synchronized (groups) {
            return (ArrayList<ChannelGroup>) groups.clone();
        }
    }

    @Override
    public boolean removeGroup(long id) {
        synchronized (groups) {
            if (id < 0) {
                ErrorMessages.getInstance().raise(5606);
                return false;
            }
            if (!DataStore.getInstance().removeGroup(id)) return false;
            Iterator iterator = groups.iterator();
            while (iterator.hasNext()) {
                if (((ChannelGroup) iterator.next()).getId() == id) {
                    iterator.remove();
                    return true;
                }
            }
            // Still returns true when the store removal succeeded but no group in memory had that
            // id.
            return true;
        }
    }

    @Override
    public boolean addGroup(ChannelGroup group) {
        synchronized (groups) {
            // validateGroup runs under the lock, so the 32-group limit and the name check see the
            // same list that the add below changes.
            if (!validateGroup(group)) return false;
            ArrayList<FavoriteItem> items = new ArrayList<>();
            Iterator iterator = group.getEntries().iterator();
            while (iterator.hasNext()) {
                items.add(((RecordEntry) iterator.next()).toScheduleItem());
            }
            // A negative id from saveGroup means the save failed: error 5001 is raised and the
            // group stays out of memory.
            long groupId = DataStore.getInstance().saveGroup(group.toSnapshot(), items);
            if (groupId < 0) {
                ErrorMessages.getInstance().raise(5001);
                return false;
            }
            // The new id is written to the group and to every one of its entries, tying them
            // together for later loadEntries and removeGroup calls.
            group.setId(groupId);
            Iterator entryIterator = group.getEntries().iterator();
            while (entryIterator.hasNext()) {
                ((RecordEntry) entryIterator.next()).setId(groupId);
            }
            groups.add(group);
            return true;
        }
    }

    public final boolean hasGroupNamed(String name) {
        Iterator iterator = groups.iterator();
        while (iterator.hasNext()) {
            if (((ChannelGroup) iterator.next()).getName().equals(name)) return true;
        }
        return false;
    }

    public final void pruneEmptyGroups() {
        // Splits the groups into those with at least one entry and those with none. Memory and
        // store are touched only when at least one group is empty.
        ArrayList<ChannelGroup> validGroups = new ArrayList<>();
        ArrayList<ChannelGroup> emptyGroups = new ArrayList<>();
        Iterator iterator = groups.iterator();
        while (iterator.hasNext()) {
            ChannelGroup group = (ChannelGroup) iterator.next();
            if (group.getEntries().size() > 0) {
                validGroups.add(group);
            } else {
                emptyGroups.add(group);
            }
        }
        if (emptyGroups.size() > 0) {
            setGroups(validGroups);
            Iterator emptyIterator = emptyGroups.iterator();
            while (emptyIterator.hasNext()) {
                // The result of each store removal is not checked; the empty group has already
                // left memory.
                DataStore.getInstance().removeGroup(((ChannelGroup) emptyIterator.next()).getId());
            }
        }
    }

    @Override
    public boolean validateGroup(ChannelGroup group) {
        if (group == null) {
            ErrorMessages.getInstance().raise(5606);
            return false;
        }
        if (TextUtils.isEmpty(group.getName())) {
            ErrorMessages.getInstance().raise(5116);
            return false;
        }
        // Refuses a 33rd group: with 32 groups already held, size() >= 32 raises 5106.
        if (groups.size() >= 32) {
            ErrorMessages.getInstance().raise(5106);
            return false;
        }
        // Names are compared with equals, so "Home" and "home" count as different groups.
        if (hasGroupNamed(group.getName())) {
            ErrorMessages.getInstance().raise(5107);
            return false;
        }
        return true;
    }

    public final void loadGroups() {
        // Clearing first makes a reload replace the list. A null snapshot list leaves no groups.
        groups.clear();
        ArrayList<ChannelSnapshot> snapshots = DataStore.getInstance().loadGroupSnapshots();
        if (snapshots == null) return;
        Iterator snapshotIterator = snapshots.iterator();
        while (snapshotIterator.hasNext()) {
            ChannelGroup group = new ChannelGroup((ChannelSnapshot) snapshotIterator.next());
            groups.add(group);
            // Entries are loaded by the id each snapshot carries; the group is already in the list
            // before its entries are added.
            Iterator entryIterator = DataStore.getInstance().loadEntries(group.getId()).iterator();
            while (entryIterator.hasNext()) {
                group.addEntry(new RecordEntry((FavoriteItem) entryIterator.next()));
            }
        }
    }
}
