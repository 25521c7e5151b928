/*
 * Serves as the stage after capture. It reports the task's channel to DeviceManager.updateChannel
 * and passes the channel on, so the success action receives the channel rather than the task.
 */
package app.business.media;

import app.device.manager.DeviceManager;
import app.device.model.channel.ChannelInfo;
import rx.functions.Func1;

/**
 * Hands the channel with its new thumbnail path to the device list, which tells its listeners.
 */
public class SaveFunc implements Func1<CaptureTask, ChannelInfo>
{
    public final ChannelPictureDownloader downloader;
    
    public SaveFunc(ChannelPictureDownloader downloader)
    {
        this.downloader = downloader;
    }
    
    @Override
    public ChannelInfo call(CaptureTask task)
    {
        DeviceManager.getInstance().updateChannel(task.getChannel());
        return task.getChannel();
    }
}
