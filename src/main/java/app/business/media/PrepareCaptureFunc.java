/*
 * Maps a channel to a CaptureTask as the first stage of the thumbnail pipeline. It looks up the
 * channel's device, asks the downloader for the device's JPEG capability, picks the smallest size,
 * and creates the folder the picture will be written to.
 */
package app.business.media;

import com.hikvision.netsdk.NET_DVR_JPEGPARA;

import java.io.File;

import app.device.api.DeviceDetail;
import app.device.manager.DeviceManager;
import app.device.model.channel.ChannelInfo;
import app.util.ChannelPaths;
import rx.functions.Func1;

/**
 * Builds the capture task of one channel: its device, the smallest picture size the channel
 * offers and the file the thumbnail goes to (picture folder / device address / channel number).
 */
public class PrepareCaptureFunc implements Func1<ChannelInfo, CaptureTask>
{
    public final ChannelPictureDownloader downloader;
    
    public PrepareCaptureFunc(ChannelPictureDownloader downloader)
    {
        this.downloader = downloader;
    }
    
    @Override
    public CaptureTask call(ChannelInfo channel)
    {
        DeviceDetail device = DeviceManager.getInstance().findDevice(channel.getDeviceId());
        NET_DVR_JPEGPARA jpegParams = new NET_DVR_JPEGPARA();
        // Without a capability answer the size code 0xff asks for the stream's own size.
        int index = downloader.parseMinResolutionIndex(downloader.queryJpegCapability(device, channel));
        jpegParams.wPicSize = -1 == index ? 0xff : index;
        jpegParams.wPicQuality = 2;
        File dir = new File(ChannelPaths.getPictureDir() + "/" + device.getAddress());
        // The folder is created before the task is built so the capture stage can write the file;
        // an existing folder is left as it is.
        dir.mkdirs();
        return new CaptureTask(device, jpegParams, dir.getPath() + "/" + channel.getChannelNo() + ".jpg", channel);
    }
}
