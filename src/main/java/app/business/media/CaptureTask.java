/*
 * Holds everything one snapshot capture needs: the device, the JPEG parameters for the SDK call,
 * the channel and the path of the file to write. ChannelPictureDownloader.captureJpeg and saveJpeg
 * read these values through the getters.
 */
package app.business.media;

import app.device.api.DeviceDetail;
import app.device.model.channel.ChannelInfo;

import com.hikvision.netsdk.NET_DVR_JPEGPARA;

public class CaptureTask
{
    /**
     * Stores the four arguments as given, with no null checks. captureJpeg later dereferences the
     * device and saveJpeg the file path, so callers must pass real objects.
     */
    public CaptureTask(DeviceDetail device, NET_DVR_JPEGPARA jpegParams, String filePath,
        ChannelInfo channel)
    {
        super();
        this.device = device;
        this.jpegParams = jpegParams;
        this.filePath = filePath;
        this.channel = channel;
    }
    
    public DeviceDetail       device;
    
    public NET_DVR_JPEGPARA jpegParams;
    
    public ChannelInfo   channel;
    
    public String             filePath;
    
    public DeviceDetail getDevice()
    {
        return device;
    }
    
    public NET_DVR_JPEGPARA getJpegParams()
    {
        return jpegParams;
    }
    
    public ChannelInfo getChannel()
    {
        return channel;
    }
    
    public String getFilePath()
    {
        return filePath;
    }
    
}
