/*
 * Serves as the error handler of the thumbnail download chain. It writes the throwable under the
 * downloader's shared log tag and neither retries nor notifies listeners.
 */
package app.business.media;

import android.util.Log;

import rx.functions.Action1;

/**
 * A failed download ends the run; the failure is only logged.
 */
public class ErrorAction implements Action1<Throwable>
{
    public final ChannelPictureDownloader downloader;
    
    public ErrorAction(ChannelPictureDownloader downloader)
    {
        this.downloader = downloader;
    }
    
    @Override
    public void call(Throwable throwable)
    {
        Log.e(ChannelPictureDownloader.logTag, "picture download failed", throwable);
    }
}
