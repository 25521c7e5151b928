/*
 * Deferred job, posted to the main handler when a channel group is checked, that requests pictures
 * for the group's resolved channels. Unlike the device job, it passes false and the group's number
 * instead of true and -1.
 */
package app.playback.capture;

import java.util.ArrayList;

import app.business.media.ChannelPictureDownloader;
import app.ui.list.item.ChannelGroup;

public class DeviceChannelPostRunnable implements Runnable {
        public final ChannelSelectionCallback2 outer;
        public final ArrayList channels;
        public final ChannelGroup group;

        public DeviceChannelPostRunnable(ChannelSelectionCallback2 outer, ArrayList channels, ChannelGroup group) {
            this.outer = outer;
            this.channels = channels;
            this.group = group;
        }

        @Override
        public void run() {
            ChannelPictureDownloader.getInstance().downloadPictures(this.channels, false, this.group.getGroupNumber());
        }
    }
