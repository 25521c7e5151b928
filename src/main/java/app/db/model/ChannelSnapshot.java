/*
 * Holds a channel group's id and name as a plain bean; DataStore.saveGroup stores it and returns
 * the new id separately.
 */
package app.db.model;

public class ChannelSnapshot {
    public long id;
    public String name = "";

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
