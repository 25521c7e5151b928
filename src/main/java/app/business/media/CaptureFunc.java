/*
 * Runs the capture stage of the thumbnail pipeline. It sizes a fresh buffer from the task's
 * picture size code through the downloader, captures into that buffer, and passes the same task on
 * to the next stage.
 */
package app.business.media;

import rx.functions.Func1;

/**
 * Captures the task's picture from the device into a buffer sized for its picture size; the
 * downloader saves it and enlarges the buffer when the device answers that it is too small.
 */
public class CaptureFunc implements Func1<CaptureTask, CaptureTask>
{
    public final ChannelPictureDownloader downloader;
    
    public CaptureFunc(ChannelPictureDownloader downloader)
    {
        this.downloader = downloader;
    }
    
    @Override
    public CaptureTask call(CaptureTask task)
    {
        int bufferSize = downloader.getPixelCount(task.getJpegParams().wPicSize);
        downloader.captureJpeg(task, task.getChannel(), new byte[bufferSize], bufferSize);
        return task;
    }
}
