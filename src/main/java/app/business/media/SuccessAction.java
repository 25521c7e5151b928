/*
 * Serves as the success handler of the thumbnail chain. Every listener gets the channel together
 * with the final-download flag and time fixed when this action was created for that run.
 */
package app.business.media;

import java.util.ArrayList;

import app.device.model.channel.ChannelInfo;
import rx.functions.Action1;

/**
 * On the main thread: tells every registered listener that a channel's picture is done, with the
 * flag and number the download was started with.
 */
public class SuccessAction implements Action1<ChannelInfo>
{
    public final ChannelPictureDownloader downloader;
    public final boolean isFinalDownload;
    public final long downloadTime;
    
    public SuccessAction(ChannelPictureDownloader downloader, boolean isFinalDownload, long downloadTime)
    {
        this.downloader = downloader;
        this.isFinalDownload = isFinalDownload;
        this.downloadTime = downloadTime;
    }
    
    @Override
    public void call(ChannelInfo channel)
    {
        ArrayList<ChannelPictureDownloader.DownloadListener> listeners;
        synchronized (downloader.listeners)
        {
            // Copies the list while holding its lock, then calls the listeners outside the lock,
            // so a listener may register or unregister during its callback without blocking or
            // breaking the loop.
            listeners = new ArrayList<ChannelPictureDownloader.DownloadListener>(downloader.listeners);
        }
        for (ChannelPictureDownloader.DownloadListener listener : listeners)
        {
            listener.onResult(channel, isFinalDownload, downloadTime);
        }
    }
}
