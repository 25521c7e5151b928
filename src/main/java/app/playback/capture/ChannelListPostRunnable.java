/*
 * Deferred job, posted to the main handler when a device is checked, that asks the picture
 * downloader to fetch pictures for that device's enabled channels.
 */
package app.playback.capture;

import java.util.ArrayList;

import app.business.media.ChannelPictureDownloader;

public class ChannelListPostRunnable implements Runnable {
        public final ChannelSelectionCallback2 outer;
        public final ArrayList channels;

        public ChannelListPostRunnable(ChannelSelectionCallback2 outer, ArrayList channels) {
            this.outer = outer;
            this.channels = channels;
        }

        @Override
        public void run() {
            ChannelPictureDownloader.getInstance().downloadPictures(this.channels, true, -1L);
        }
    }
