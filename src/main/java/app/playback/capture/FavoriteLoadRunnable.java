/*
 * Task posted to the main handler when a favorite group is selected. It asks the shared picture
 * downloader for pictures of the group's resolved channels, passing false and the group's number.
 * ChannelLoadRunnable passes true and -1 instead.
 */
package app.playback.capture;

import java.util.ArrayList;

import app.business.media.ChannelPictureDownloader;
import app.ui.list.item.ChannelGroup;

public class FavoriteLoadRunnable implements Runnable {

    public final ChannelSelectionCallback owner;
    public final ArrayList channels;
    public final ChannelGroup favorite;

    public FavoriteLoadRunnable(ChannelSelectionCallback owner, ArrayList channels, ChannelGroup favorite) {
        this.owner = owner;
        this.channels = channels;
        this.favorite = favorite;
    }

    @Override
    public void run() {
        ChannelPictureDownloader.getInstance().downloadPictures(channels, false, favorite.getGroupNumber());
    }
}
