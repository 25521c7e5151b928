/*
 * Pairs a date label with the media items under it. getCount reads the list size, so the list must
 * be non-null by then.
 */
package app.device.model;

import java.util.List;

public class MediaGroup {
    public String date;
    public List<MediaItem> items;

    public MediaGroup(String date, List<MediaItem> items) {
        this.date = date;
        this.items = items;
    }

    public String getDate() {
        return date;
    }

    public int getCount() {
        return items.size();
    }

    public List<MediaItem> getItems() {
        return items;
    }

}
