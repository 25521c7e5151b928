/*
 * Task posted to the main handler that asks the shared picture downloader for the pictures of a
 * device's channels, passing true and -1 where FavoriteLoadRunnable passes false and a group
 * number.
 */
package app.playback.capture;

import java.util.ArrayList;

import app.business.media.ChannelPictureDownloader;

public class ChannelLoadRunnable implements Runnable {

    public final ChannelSelectionCallback owner;
    public final ArrayList channels;

    public ChannelLoadRunnable(ChannelSelectionCallback owner, ArrayList channels) {
        this.owner = owner;
        this.channels = channels;
    }

    @Override
    public void run() {
        ChannelPictureDownloader.getInstance().downloadPictures(channels, true, -1L);
    }
}
