/*
 * Looks up the recordings of a cloud channel between two times through CloudSdkGateway and stores
 * them on the channel as TimeRange objects. searchRecordFiles resets the channel's record state
 * and calls the gateway. It then passes the first file's start and the last file's stop to the
 * inherited adjustStartTime and adjustEndTime. Finally it converts every file with
 * convertRecordFiles and stores the list and its outer times on the channel. Failures are reported
 * through ErrorMessages or OblatixSdkErrorMapper and a false return.
 */
package app.business.media;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import app.device.model.TimeRange;
import app.device.api.Device;
import app.device.model.channel.CloudChannel;
import app.logging.Logger;
import app.error.ErrorMessages;
import app.oblatix.error.OblatixSdkErrorMapper;
import app.player.sdk.CloudSdkGateway;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

/**
 * 萤石云录像搜索类。
 * 
 * 
 */
public class CloudRecordSearcher extends RecordSearchBase
{
    public static CloudRecordSearcher instance;
    
    public CloudRecordSearcher()
    {
    }
    
    public static synchronized CloudRecordSearcher getInstance()
    {
        if (null == instance)
        {
            instance = new CloudRecordSearcher();
        }
        
        return instance;
    }
    
    /**
     * 将萤石云录像文件转换为时间段。
     * @param eZDeviceRecordFiles	搜索到的萤石云录像文件
     * @param dates					转换后的时间段集合
     * @return void
     */
    public final void convertRecordFiles(List<EZDeviceRecordFile> eZDeviceRecordFiles,
        LinkedList<TimeRange> dates)
    {
        // Appends one TimeRange per file, in list order, to the caller's list without clearing it
        // first.
        for (int i = 0; i < eZDeviceRecordFiles.size(); i++)
        {
            EZDeviceRecordFile eZDeviceRecordFile = eZDeviceRecordFiles.get(i);
            Calendar start = eZDeviceRecordFile.getStartTime();
            Calendar end = eZDeviceRecordFile.getStopTime();
            TimeRange dateRecord = new TimeRange(start, end);
            dates.add(dateRecord);
        }
    }
    
    public boolean searchRecordFiles(Device device, CloudChannel channel, Calendar start,
        Calendar end, int searchRecordType)
    {
        // A missing device or channel raises 5606 and returns false before the channel is touched.
        if ((null == device) || (null == channel))
        {
            ErrorMessages.getInstance()
                .raise(5606);
            return false;
        }
        
        // The channel is reset before searching, so any failure leaves it with an empty record
        // list. A stopped search returns true with nothing stored.
        channel.setHasRecord(false);
        channel.clearRecordList();
        
        LinkedList<TimeRange> dates = new LinkedList<TimeRange>();
        if (channel.isSearchStopped())
        {
            return true;
        }
        else
        {
            Calendar startTime = start;
            Calendar endTime = end;
            List<EZDeviceRecordFile> eZDeviceRecordFiles = null;
            try
            {
                eZDeviceRecordFiles = CloudSdkGateway.getInstance()
                    .searchRecordFiles(device.getSerial(),
                        channel.getCameraNo(), startTime, endTime);
            }
            catch (BaseException e)
            {
                // The gateway's error code is handed to OblatixSdkErrorMapper, and the method
                // returns false.
                e.printStackTrace();
                // 错误码
                OblatixSdkErrorMapper.getInstance().raise(
                    e.getErrorCode());
                Logger.error("CustomLog", "搜索录像文件失败");
                return false;
            }
            if (null != eZDeviceRecordFiles && eZDeviceRecordFiles.size() > 0)
            {
                for (EZDeviceRecordFile deviceRecordFile : eZDeviceRecordFiles)
                {
                    Logger.info("CustomLog",
                        "萤石录像开始时间" + deviceRecordFile.getStartTime()
                            .getTime() + "   " +
                            "萤石录像结束时间" + deviceRecordFile.getStopTime()
                            .getTime());
                    
                }
                // The first and last files are taken in the order the gateway returned them.
                Calendar fileStart = eZDeviceRecordFiles.get(0)
                    .getStartTime();
                adjustStartTime(fileStart, start);
                Calendar fileEnd = eZDeviceRecordFiles.get(eZDeviceRecordFiles.size() - 1)
                    .getStopTime();
                adjustEndTime(fileEnd, end);
                
                convertRecordFiles(eZDeviceRecordFiles, dates);
                channel.setRecordList(dates);
                // dates is not empty at this point, because the gateway returned at least one file
                // and convertRecordFiles adds one range per file.
                channel.setRecordStartTime(dates.get(0)
                    .getStart());
                channel.setRecordEndTime(dates.get(dates.size() - 1)
                    .getEnd());
                
                return true;
            }
            else
            {
                // A null or empty result raises 5300 and returns false.
                ErrorMessages.getInstance()
                    .raise(5300);
                Logger.info("CustomLog", "没有录像文件");
                return false;
            }
        }
    }
}
