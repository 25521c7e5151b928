/*
 * Process-wide holder for two sets of channel-list choices, a selected one and a pending one. Each
 * set is a device, a mode and a favorite group. The class has only plain fields with getters and
 * setters and does no checking, so callers decide when a pending choice becomes the selected one.
 */
package app.playback.capture;

import app.ui.list.item.ChannelGroup;
import app.ui.list.item.DeviceInfo;

public class ChannelSelectionState {

    /**
     * volatile makes an instance written inside the lock visible to threads that read it without
     * the lock in getInstance.
     */
    public static volatile ChannelSelectionState instance = null;
    public DeviceInfo selectedChannel = null;
    public int mode = 0;
    public ChannelGroup selectedFavorite = null;
    public DeviceInfo pendingChannel = null;
    public int pendingMode = 0;
    public ChannelGroup pendingFavorite = null;

    /**
     * Double-checked creation. The unlocked check skips synchronization once the instance exists.
     * The check inside the lock stops two racing threads from each creating one.
     */
    public static ChannelSelectionState getInstance() {
        if (instance == null) {
            synchronized (ChannelSelectionState.class) {
                if (instance == null) {
                    instance = new ChannelSelectionState();
                }
            }
        }
        return instance;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSelectedChannel(DeviceInfo channel) {
        this.selectedChannel = channel;
    }

    public void setSelectedFavorite(ChannelGroup favorite) {
        this.selectedFavorite = favorite;
    }

    public int getMode() {
        return mode;
    }

    public void setPendingMode(int mode) {
        this.pendingMode = mode;
    }

    public void setPendingChannel(DeviceInfo channel) {
        this.pendingChannel = channel;
    }

    public void setPendingFavorite(ChannelGroup favorite) {
        this.pendingFavorite = favorite;
    }

    public DeviceInfo getSelectedChannel() {
        return selectedChannel;
    }

    public ChannelGroup getSelectedFavorite() {
        return selectedFavorite;
    }

    public int getPendingMode() {
        return pendingMode;
    }

    public DeviceInfo getPendingChannel() {
        return pendingChannel;
    }

    public ChannelGroup getPendingFavorite() {
        return pendingFavorite;
    }
}
