/*
 * One saved entry in a channel group, copied field by field to and from the FavoriteItem object,
 * including id and priority. The entry type chooses which fields identify it, and
 * ChannelGroup.addEntry relies on matches() to refuse duplicates.
 */
package app.device.model;

import app.db.model.FavoriteItem;

public class RecordEntry {
    public long id = -1;
    public long time = 0;
    /**
     * type stays -1 until it is set, and such an entry matches nothing.
     */
    public int duration = 0, channel = 0, priority = 0, type = -1;
    public String name = null;

    public RecordEntry(FavoriteItem wrapped) {
        loadFromItem(wrapped);
    }

    public RecordEntry(long id, String name, int type, long time, int duration, int channel) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.time = time;
        this.duration = duration;
        this.channel = channel;
    }


    public long getId() {
        return this.id;
    }

    public void setId(long entryId) {
        this.id = entryId;
    }

    // Type 0 entries are compared by time and duration, type 1 entries by name.
    public boolean matches(RecordEntry other) {
        if (other.getType() == 0) {
            return other.getType() == getType()
                    && other.getTime() == getTime()
                    && other.getDuration() == getDuration()
                    && other.getChannel() == getChannel();
        }
        return 1 == other.getType()
                && other.getType() == getType()
                && other.getName().equals(getName())
                && other.getChannel() == getChannel();
    }

    public int getType() {
        return this.type;
    }

    public void setType(int entryType) {
        this.type = entryType;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String entryName) {
        this.name = entryName;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long entryTime) {
        this.time = entryTime;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setDuration(int entryDuration) {
        this.duration = entryDuration;
    }

    public int getChannel() {
        return this.channel;
    }

    public void setChannel(int c) {
        this.channel = c;
    }

    public void setPriority(int entryPriority) {
        this.priority = entryPriority;
    }

    public int getPriority() {
        return this.priority;
    }

    /**
     * Copies every FavoriteItem field, including the id, so this entry takes on the item's
     * identity.
     */
    public void loadFromItem(FavoriteItem wrapped) {
        setChannel(wrapped.getChannel());
        setDuration(wrapped.getDuration());
        setName(wrapped.getName());
        setTime(wrapped.getTime());
        setType(wrapped.getType());
        setId(wrapped.getId());
        setPriority(wrapped.getPriority());
    }

    /**
     * Mirror of loadFromItem: a round trip through both methods keeps all seven fields.
     */
    public FavoriteItem toScheduleItem() {
        FavoriteItem wrapped = new FavoriteItem();
        wrapped.setChannel(getChannel());
        wrapped.setDuration(getDuration());
        wrapped.setTime(getTime());
        wrapped.setName(getName());
        wrapped.setType(getType());
        wrapped.setId(getId());
        wrapped.setPriority(getPriority());
        return wrapped;
    }
}
