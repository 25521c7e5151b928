/*
 * Groups record entries under a numbered, named group and converts to and from ChannelSnapshot,
 * which carries only the id and name, so the entries are not stored in it. Entries come in two
 * kinds by type: type 0 is keyed by time and type 1 by name. addEntry refuses null and any entry
 * that matches one already present. The removal methods first collect their matches and then call
 * removeAll, so the list is never changed while it is being iterated.
 */
package app.device.model;

import app.db.model.ChannelSnapshot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public class ChannelGroup {
    public long id = -1;
    public String name = "";
    public ArrayList<RecordEntry> entries = new ArrayList<>();

    public ChannelGroup(ChannelSnapshot wrapped) {
        loadSnapshot(wrapped);
    }

    public ChannelGroup(String groupName, long groupId) {
        this.name = groupName;
        this.id = groupId;
    }

    public long getId() {
        return this.id;
    }

    public ChannelSnapshot toSnapshot() {
        ChannelSnapshot wrapped = new ChannelSnapshot();
        wrapped.setId(getId());
        wrapped.setName(getName());
        return wrapped;
    }

    public ArrayList<RecordEntry> getEntries() {
        // Returns a shallow copy. Adding to or removing from the result leaves the group's own
        // list untouched, but the entry objects are shared.
        return (ArrayList) this.entries.clone();
    }

    /**
     * Also writes the group id into every current entry, so entries added before the id was
     * assigned pick it up here.
     */
    public void setId(long groupId) {
        this.id = groupId;
        Iterator<RecordEntry> it = this.entries.iterator();
        while (it.hasNext()) {
            it.next().setId(this.id);
        }
    }

    public String getName() {
        return this.name;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void removeEntriesByName(String entryName) {
        Vector removed = new Vector();
        for (RecordEntry e : this.entries) {
            if (e.getType() == 1 && e.getName().equals(entryName)) {
                removed.add(e);
            }
        }
        this.entries.removeAll(removed);
    }

    /**
     * Removes every type 1 entry whatever its name; type 0 entries stay.
     */
    public void clearNamedEntries() {
        Vector filtered = new Vector();
        for (RecordEntry e : this.entries) {
            if (e.getType() == 1) {
                filtered.add(e);
            }
        }
        this.entries.removeAll(filtered);
    }

    public void removeEntriesByKey(long time) {
        Vector removed = new Vector();
        for (RecordEntry e : this.entries) {
            if (e.getType() == 0 && e.getTime() == time) {
                removed.add(e);
            }
        }
        this.entries.removeAll(removed);
    }

    public boolean addEntry(RecordEntry e) {
        if (e == null) {
            return false;
        }

        // Duplicates are not added.
        for (RecordEntry existing : this.entries) {
            if (e.matches(existing)) {
                return false;
            }
        }

        this.entries.add(e);
        return true;
    }

    public void loadSnapshot(ChannelSnapshot wrapped) {
        setId(wrapped.getId());
        setName(wrapped.getName());
    }
}
