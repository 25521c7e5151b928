/*
 * Adds to a local channel what the device reports about it and the quality choices made for it.
 * qualityParams is the quality in use. initQualityParams fills it together with defaultQuality,
 * and later setQualityParams or clearQualityParams change only qualityParams, so the default stays
 * available. The nested stream objects are created with the channel and are never null unless a
 * caller replaces them.
 */
package app.device.model.channel;

import app.playback.quality.QualityParams;

/**
 * A channel of a local device: its stream settings and capabilities as the device reports them,
 * the quality chosen for it, and its thumbnail.
 */
public class ChannelInfo extends LocalChannel {
    /**
     * -1 until a stored id is set.
     */
    public long dbId = -1;
    public int cameraId;
    public int defaultStreamType;
    public boolean mainStreamOnly;
    public boolean customLocked;
    public boolean selected;
    public String thumbnailPath = "";
    public QualityParams qualityParams;
    public QualityParams defaultQuality;
    public QualityParams customQuality;
    public ChannelParams streamParams = new ChannelParams();
    public StreamCapability streamCapability = new StreamCapability();
    public StreamState streamState = new StreamState();
    public CaptureAbility captureAbility = new CaptureAbility();

    /** Whether the device lets this channel's stream be set freely. */
    public static class StreamState {
        public boolean customAvailable = true;

        public boolean isCustomAvailable() {
            return customAvailable;
        }
    }

    /** Whether the device was asked yet how this channel takes pictures. */
    public static class CaptureAbility {
        public boolean queried;

        public void setQueried(boolean queried) {
            this.queried = queried;
        }
    }

    public long getDbId() {
        return dbId;
    }

    public int getCameraId() {
        return cameraId;
    }

    public int getDefaultStreamType() {
        return defaultStreamType;
    }

    public boolean isMainStreamOnly() {
        return mainStreamOnly;
    }

    public boolean isCustomLocked() {
        return customLocked;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
        // Also sets the inherited picturePath, so getPicturePath returns this thumbnail too.
        this.picturePath = thumbnailPath;
    }

    public QualityParams getQualityParams() {
        return qualityParams;
    }

    public void setQualityParams(QualityParams qualityParams) {
        this.qualityParams = qualityParams;
    }

    public void clearQualityParams() {
        // Only the quality in use is cleared. defaultQuality and customQuality stay.
        this.qualityParams = null;
    }

    /** The quality the device first offered; it is also the one in use until another is set. */
    public void initQualityParams(QualityParams params) {
        // Both fields point to the same object, so changes made to its contents appear through
        // both getters.
        this.defaultQuality = params;
        this.qualityParams = params;
    }

    public QualityParams getDefaultQuality() {
        return defaultQuality;
    }

    public QualityParams getCustomQuality() {
        return customQuality;
    }

    public void setCustomQuality(QualityParams customQuality) {
        this.customQuality = customQuality;
    }

    public ChannelParams getStreamParams() {
        return streamParams;
    }

    public ChannelParams getChannelParams() {
        return streamParams;
    }

    public StreamCapability getStreamCapability() {
        return streamCapability;
    }

    public StreamState getStreamState() {
        return streamState;
    }

    public CaptureAbility getCaptureAbility() {
        return captureAbility;
    }

    /** Back to the quality the channel had before a change was tried. */
    public void restoreQuality(int quality) {
        // After this call both values match, so there is no pending change left to undo.
        this.currentQuality = quality;
        this.originalQuality = quality;
    }

    /** A window is about to play this channel from the start. */
    public void prepareForPlay() {
        // reset() clears the play flags and the position. Clearing the record list then drops the
        // recordings found for any earlier playback. startTime is kept.
        reset();
        clearRecordList();
    }
}
