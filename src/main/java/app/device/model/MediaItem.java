/*
 * Describes one saved picture or video by file path, thumbnail path, file name, title and
 * timestamp, plus a selection flag the caller toggles. Items order by timestamp through
 * compareByTimestamp.
 */
package app.device.model;

public class MediaItem{

    public enum MediaType {
        PICTURE,
        VIDEO
    }

    public MediaType type;
    public String filePath;
    public String thumbnailPath;
    public String fileName;
    public String title;
    public boolean selected;
    public long timestamp;

    /**
     * Leaves every field at its default: null type and strings, unselected, and timestamp 0.
     */
    public MediaItem() {
    }


    public MediaItem(MediaType type, String filePath, String thumbnailPath, String fileName, String title, long timestamp) {
        this.type = type;
        this.filePath = filePath;
        this.thumbnailPath = thumbnailPath;
        this.fileName = fileName;
        this.title=title;
        this.timestamp = timestamp;
    }

    public MediaType getType() {
        return type;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    public String getTitle() {
        return title;
    }


    /**
     * Sorts ascending by timestamp, so 100 against 200 gives -1. It compares directly instead of
     * subtracting, so large long values cannot overflow an int result.
     */
    public int compareByTimestamp(MediaItem other) {
        if (this.timestamp < other.timestamp) return -1;
        if (this.timestamp > other.timestamp) return 1;
        return 0; // 时间戳相等
    }

}
