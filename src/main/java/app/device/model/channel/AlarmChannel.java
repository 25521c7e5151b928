/*
 * Holds one channel as a play window sees it. The device fields say where the channel comes from,
 * and the play flags, the times and the record lists hold what the window is doing with it.
 * Several getters return the same BaseChannel field under different names, so screens written
 * against either name read the same value. reset() clears only the live play flags and the
 * position. The start time, the quality values and the record lists stay, so a caller that wants a
 * fresh start must also clear those.
 */
package app.device.model.channel;

import app.device.model.TimeRange;

import java.util.Calendar;
import java.util.LinkedList;

/**
 * A channel that a window plays: the device it belongs to (id and name for a local device,
 * serial for a cloud device), its recordings found for playback, and the window's play state.
 * The channel type is also read as its index and type, and the name as its display name.
 */
public class AlarmChannel extends BaseChannel {
    /**
     * Local devices identify the channel by deviceId and deviceName, and cloud devices by serial.
     * Both keep their defaults when unused.
     */
    public long deviceId;
    public String deviceName = "";
    public String serial = "";
    public int channelId;
    public int priority;
    public int status;
    public int streamType;
    public boolean enabled = true;

    public boolean playing;
    public boolean paused;
    public boolean resumed;
    public boolean recording;
    public boolean soundOn;
    public boolean soundEnabled = true;
    public boolean caching;
    public boolean previewVisible;
    public boolean qualityEnabled = true;
    public boolean restricted;
    /**
     * currentQuality is the quality in use, and originalQuality is the one to go back to.
     * ChannelInfo.restoreQuality sets both at once.
     */
    public int currentQuality;
    public int originalQuality;
    public int playbackMode;
    public int startIndex;
    public int endIndex;
    public long startTime;
    /**
     * 0 means the player has not reported a time yet. getPlayTime relies on this.
     */
    public long position;
    public String picturePath = "";

    public boolean hasRecord;
    public boolean searchStopped;
    public Calendar recordStartTime;
    public Calendar recordEndTime;
    /**
     * Returned directly by getRecordList and getTimeRanges, so callers that change the returned
     * list change this channel's list.
     */
    public LinkedList<TimeRange> recordList = new LinkedList<>();
    /**
     * An untyped list, so its elements are not checked at compile time.
     */
    public LinkedList fileList = new LinkedList();

    public long getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getSerial() {
        return serial;
    }

    public String getDeviceSerial() {
        return serial;
    }

    /**
     * This getter, getChannelNumber and getChannelId all read BaseChannel's channelNo and not the
     * channelId field.
     */
    public int getChannelIndex() {
        return channelNo;
    }

    public int getChannelNumber() {
        return channelNo;
    }

    public int getChannelId() {
        return channelNo;
    }

    /**
     * Both getIndex and getType return BaseChannel's channelType.
     */
    public int getIndex() {
        return channelType;
    }

    public int getType() {
        return channelType;
    }

    public String getChannelName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    public String getDisplayNo() {
        return name;
    }

    public int getPriority() {
        return priority;
    }

    public int getStatus() {
        return status;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * True while a stream is running or paused. A stopped or reset channel is not active.
     */
    public boolean isActive() {
        return playing || paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setResumed(boolean resumed) {
        this.resumed = resumed;
    }

    public boolean isRecording() {
        return recording;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public boolean isSoundOn() {
        return soundOn;
    }

    public void setSoundOn(boolean soundOn) {
        this.soundOn = soundOn;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    public void setCaching(boolean caching) {
        this.caching = caching;
    }

    public void setPreviewVisible(boolean previewVisible) {
        this.previewVisible = previewVisible;
    }

    public void setQualityEnabled(boolean qualityEnabled) {
        this.qualityEnabled = qualityEnabled;
    }

    public boolean isRestricted() {
        return restricted;
    }

    public int getCurrentQuality() {
        return currentQuality;
    }

    public void setCurrentQuality(int currentQuality) {
        this.currentQuality = currentQuality;
    }

    public int getOriginalQuality() {
        return originalQuality;
    }

    public int getPlaybackMode() {
        return playbackMode;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    /** Where playback starts (or resumes), in ms. */
    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /** The time being played, in ms: the position the player reported, else the start time. */
    public long getPlayTime() {
        // For example, with startTime 5000 and no report yet, this returns 5000. After the player
        // reports 7000 it returns 7000. A reported position of exactly 0 cannot be told apart from
        // no report, so it also gives startTime.
        return position != 0 ? position : startTime;
    }

    /** The time the player last reported playing, in ms (0 until it reports one). */
    public long getPosition() {
        return position;
    }

    /**
     * The int argument is widened to long. This writes the same field as setTimestamp.
     */
    public void seekTo(int position) {
        this.position = position;
    }

    public void setTimestamp(long timestamp) {
        this.position = timestamp;
    }

    public String getPicturePath() {
        return picturePath;
    }

    /** The window stopped: the play state goes back to its start. */
    public void reset() {
        playing = false;
        paused = false;
        resumed = false;
        recording = false;
        soundOn = false;
        caching = false;
        // startTime is kept, so a replay starts again from the same place.
        position = 0;
    }

    public void setHasRecord(boolean hasRecord) {
        this.hasRecord = hasRecord;
    }

    public boolean isSearchStopped() {
        return searchStopped;
    }

    public void clearRecordList() {
        recordList.clear();
    }

    public LinkedList<TimeRange> getRecordList() {
        return recordList;
    }

    public LinkedList<TimeRange> getTimeRanges() {
        return recordList;
    }

    public void setRecordList(LinkedList<TimeRange> recordList) {
        // Replaces the list object itself, so lists that callers took from getRecordList before
        // this call no longer belong to the channel.
        this.recordList = recordList;
    }

    public void setRecordStartTime(Calendar recordStartTime) {
        this.recordStartTime = recordStartTime;
    }

    public void setRecordEndTime(Calendar recordEndTime) {
        this.recordEndTime = recordEndTime;
    }

    public long getRecordEndTime() {
        // Returns 0 while no end time has been set, so callers can test for 0 and need no null
        // check.
        return recordEndTime == null ? 0 : recordEndTime.getTimeInMillis();
    }

    public LinkedList getFileList() {
        return fileList;
    }
}
