/*
 * Indexes the saved pictures and videos in memory by capture day; one folder scan builds the index
 * on first use, and reload rebuilds it. Each file becomes a MediaItem through scan and addItem,
 * which keep every day's list ordered. Readers get copies of the lists. removeItem both deletes
 * files and drops the item, removing a day once it has no items left.
 */
package app.data.media;

import app.device.model.MediaItem;
import app.util.ChannelPaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * The pictures and videos the app saved (ChannelPaths' picture and video folders), grouped by the
 * day they were taken (yyyy-MM-dd), newest day first. A video's thumbnail has its name in the
 * thumbnail folder. Items are built as the player's capture builds them: the bare file name, the
 * file's full path (which the viewer shows, plays and shares) and the thumbnail (which the grid shows).
 */
public class MediaRepository {
    public static MediaRepository instance;
    /**
     * Keys are yyyy-MM-dd strings, which sort in the same order as the dates they name, so the
     * reversed comparator lists the latest day first.
     */
    public final TreeMap<String, List<MediaItem>> groups = new TreeMap<>(Collections.reverseOrder());

    public static synchronized MediaRepository getInstance() {
        if (instance == null) {
            instance = new MediaRepository();
            // The index is loaded inside the class lock, so the first caller always receives a
            // filled index.
            instance.reload();
        }
        return instance;
    }

    /** Reads the folders again. */
    public synchronized void reload() {
        groups.clear();
        scan(new File(ChannelPaths.getPictureDir()), MediaItem.MediaType.PICTURE, ".jpg");
        scan(new File(ChannelPaths.getRecordDir()), MediaItem.MediaType.VIDEO, ".mp4");
    }

    public final void scan(File dir, MediaItem.MediaType type, String suffix) {
        File[] files = dir.listFiles();
        // listFiles gives null when the folder is missing or cannot be listed, which leaves that
        // media type empty.
        if (files == null) return;
        for (File file : files) {
            if (!file.isFile() || !file.getName().endsWith(suffix)) continue;
            // Example: clip1.mp4 gives the name clip1, whose thumbnail is clip1.jpg in the
            // thumbnail folder; a picture serves as its own thumbnail.
            String name = file.getName().substring(0, file.getName().length() - suffix.length());
            String thumbnail = type == MediaItem.MediaType.VIDEO ? ChannelPaths.getThumbDir() + File.separator + name + ".jpg" : file.getPath();
            // %tF formats the modification time as yyyy-MM-dd in the default time zone, and this
            // title becomes the group key.
            String title = String.format(Locale.US, "%tF", file.lastModified());
            addItem(new MediaItem(type, file.getName(), file.getPath(), thumbnail, title, file.lastModified()));
        }
    }

    /** Newest first within its day. */
    public synchronized void addItem(MediaItem item) {
        List<MediaItem> items = groups.get(item.getTitle());
        if (items == null) {
            items = new ArrayList<>();
            groups.put(item.getTitle(), items);
        }
        // The linear insertion keeps the list ordered by compareByTimestamp. The scan stops at the
        // first item that does not compare greater, so on a tie the new item lands ahead of the
        // existing one.
        int i = 0;
        while (i < items.size() && items.get(i).compareByTimestamp(item) > 0) i++;
        items.add(i, item);
    }

    public synchronized List<String> getGroupTitles() {
        return new ArrayList<>(groups.keySet());
    }

    public Iterable<String> getDeviceIds() {
        return getGroupTitles();
    }

    public synchronized List<MediaItem> getItems(String title) {
        List<MediaItem> items = groups.get(title);
        // Returns a copy, even for an unknown day, so callers neither see later changes nor alter
        // the index.
        return items == null ? new ArrayList<MediaItem>() : new ArrayList<>(items);
    }

    public List<MediaItem> getMediaItems(String title) {
        return getItems(title);
    }

    public synchronized MediaItem findItem(String title, String filePath) {
        // Matches by the full file path, not by the bare file name.
        for (MediaItem item : getItems(title)) {
            if (item.getFilePath().equals(filePath)) return item;
        }
        return null;
    }

    /** Deletes the item's files and forgets it. */
    public synchronized void removeItem(MediaItem item) {
        new File(item.getThumbnailPath()).delete();
        new File(item.getFileName()).delete();
        List<MediaItem> items = groups.get(item.getTitle());
        if (items == null) return;
        items.remove(item);
        if (items.isEmpty()) groups.remove(item.getTitle());
    }

    public synchronized void deleteSelected() {
        // Both loops run over copies, which lets removeItem change the map and its lists without a
        // ConcurrentModificationException.
        for (String title : getGroupTitles()) {
            for (MediaItem item : getItems(title)) {
                if (item.isSelected()) removeItem(item);
            }
        }
    }
}
