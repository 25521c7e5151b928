/*
 * Asks a device, through the HCNetSDK file-search calls, which recordings of a channel fall
 * between two times, and stores them on the channel as TimeRange objects. isScheduled fills an
 * NET_DVR_FILECOND with the channel number and the time window, opens a search, and polls
 * NET_DVR_FindNextFile_V30 until the search ends, fails or the channel reports its search stopped.
 * It then closes the handle and passes the first start and the last end to the inherited
 * adjustStartTime and adjustEndTime. toCalendar turns each found NET_DVR_TIME back into a
 * Calendar.
 */
package app.business.media;

import app.player.callback.ScheduleChecker;
import app.device.model.TimeRange;
import app.device.model.channel.ChannelInfo;
import app.logging.Logger;
import app.error.ErrorMessages;
import device.hcnet.errors.ErrorCodeMap;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_FILECOND;
import com.hikvision.netsdk.NET_DVR_FINDDATA_V30;
import com.hikvision.netsdk.NET_DVR_TIME;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedList;

/**
 * 本地录像搜索类。
 * 
 * 
 */
public class LocalRecordSearcher extends RecordSearchBase implements ScheduleChecker
{
    public static ScheduleChecker instance;
    
    public LocalRecordSearcher()
    {
    }
    
    /**
     * The shared object is typed as ScheduleChecker, so callers of this method see only that
     * interface.
     */
    public static synchronized ScheduleChecker getInstance()
    {
        if (null == instance)
        {
            instance = new LocalRecordSearcher();
        }
        
        return instance;
    }
    
    /**
     * 时间格式转换，Calendar 的月份是 0~11，NET_DVR_TIME 的月份是 1~12，需要转换一下
     */
    public final Calendar toCalendar(NET_DVR_TIME netTime)
    {
        // For example, dwMonth 1 becomes Calendar month 0, which is January. The other fields are
        // passed through unchanged.
        return new GregorianCalendar(netTime.dwYear, netTime.dwMonth - 1, netTime.dwDay,
            netTime.dwHour, netTime.dwMinute, netTime.dwSecond);
    }
    
    @Override
    public boolean isScheduled(int userId, ChannelInfo channel, Calendar start, Calendar end)
    {
        // An invalid userId or a null channel returns false without raising an error and without
        // touching the channel.
        if ((-1 == userId) || null == channel)
        {
            return false;
        }
        
        // The old record state is cleared before searching, so every failure path leaves the
        // channel empty.
        channel.setHasRecord(false);
        channel.clearRecordList();
        
        LinkedList<TimeRange> dates = new LinkedList<TimeRange>();
        NET_DVR_FILECOND findFileconAbility = new NET_DVR_FILECOND();
        findFileconAbility.lChannel = channel.getChannelNo();
        // 0xff表示所有文件//指定类型
        findFileconAbility.dwFileType = 0xff;
        // 是否锁定文件: 0xff表示所有文件 0：未锁定文件1：锁定文件 //指定是否包含锁定标记
        findFileconAbility.dwIsLocked = 0xff;
        // 是否按同一文件类型的卡号查找
        findFileconAbility.dwUseCardNo = 0;
        
        Calendar startTime = start;
        Calendar endTime = end;
        NET_DVR_TIME startTimeNet = new NET_DVR_TIME();
        // Calendar.DATE is the day of the month, and HOUR_OF_DAY is on a 24-hour clock, so an
        // afternoon hour goes to the device as 15 rather than 3.
        startTimeNet.dwYear = startTime.get(Calendar.YEAR);
        //Calendar月份是0~11，NET_DVR_TIME月份是1~12
        startTimeNet.dwMonth = startTime.get(Calendar.MONTH) + 1;
        startTimeNet.dwDay = startTime.get(Calendar.DATE);
        startTimeNet.dwHour = startTime.get(Calendar.HOUR_OF_DAY);
        startTimeNet.dwMinute = startTime.get(Calendar.MINUTE);
        startTimeNet.dwSecond = startTime.get(Calendar.SECOND);
        findFileconAbility.struStartTime = startTimeNet;
        
        NET_DVR_TIME stopTimeNet = new NET_DVR_TIME();
        stopTimeNet.dwYear = endTime.get(Calendar.YEAR);
        stopTimeNet.dwMonth = endTime.get(Calendar.MONTH) + 1;
        stopTimeNet.dwDay = endTime.get(Calendar.DATE);
        stopTimeNet.dwHour = endTime.get(Calendar.HOUR_OF_DAY);
        stopTimeNet.dwMinute = endTime.get(Calendar.MINUTE);
        stopTimeNet.dwSecond = endTime.get(Calendar.SECOND);
        findFileconAbility.struStopTime = stopTimeNet;
        
        int findHandle = HCNetSDK.getInstance()
            .NET_DVR_FindFile_V30(userId, findFileconAbility);
        Logger.info("LocalChannelBusiness", "findHandle :" + findHandle);
        // A handle of -1 means the search did not open. The SDK's last error is raised through
        // ErrorCodeMap, and the method returns false.
        if (-1 == findHandle)
        {
            int errCode = HCNetSDK.getInstance()
                .NET_DVR_GetLastError();
            ErrorCodeMap.getInstance()
                .raise(errCode);
            return false;
        }
        else
        {
            // This object is reused for every poll. Each found range gets new Calendar objects
            // from toCalendar, so later polls do not change ranges already added.
            NET_DVR_FINDDATA_V30 findData = new NET_DVR_FINDDATA_V30();
            while (true)
            {
                // Once the channel reports its search stopped, polling ends, and the ranges found
                // so far go to the close-and-store step below.
                if ( !channel.isSearchStopped())
                {
                	// 录像搜索
                    int result = HCNetSDK.getInstance()
                        .NET_DVR_FindNextFile_V30(findHandle, findData);
                    // 成功状态，后续进行数据处理
                    if (1000 == result)
                    {
                        Calendar findStart = (toCalendar(findData.struStartTime));
                        Calendar findEnd = (toCalendar(findData.struStopTime));
                        
                        TimeRange dateRecord = new TimeRange(findStart, findEnd);
                        dates.add(dateRecord);
                        
                        continue;
                    }
                    // 没有找到录像文件
                    else if (1001 == result)
                    {
                        // Code 1001 closes the handle and breaks out of the loop, which skips the
                        // store step. The method then raises 5300 and returns false, even if
                        // ranges were collected before this code.
                        HCNetSDK.getInstance()
                            .NET_DVR_FindClose_V30(findHandle);
                        break;
                    }
                    // 正在搜索，稍后继续
                    else if (1002 == result)
                    {
                        try
                        {
                            // Waits 10 ms between polls while the result is 1002. The loop has no
                            // retry limit and ends only on another result code or a stop.
                            Thread.sleep(10);
                        }
                        catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                        continue;
                    }
                    // 录像搜索异常
                    else if (1003 != result)
                    {
                        // Any code other than 1000 to 1003 reads the last error, closes the
                        // handle, raises the error and returns false. Code 1003 matches none of
                        // the branches and falls through to the store step.
                        int errCode = HCNetSDK.getInstance()
                            .NET_DVR_GetLastError();
                        HCNetSDK.getInstance()
                            .NET_DVR_FindClose_V30(findHandle);
                        ErrorCodeMap.getInstance()
                            .raise(errCode);
                        
                        return false;
                    }
                }
                
                // 搜索结束或已停止搜索
                HCNetSDK.getInstance()
                    .NET_DVR_FindClose_V30(findHandle);
                // This step is reached on code 1003 or a stopped search. With no ranges found, the
                // loop breaks to the 5300 report and returns false.
                if (dates.isEmpty())
                {
                    Logger.info("LocalChannelBusiness",
                        "LocalChannelBusiness 搜索录像成功，但没有录像文件，不应该走到该流程！");
                    break;
                }
                // The first and last ranges are taken in the order the device returned them.
                adjustStartTime(dates.get(0)
                    .getStart(), start);
                adjustEndTime(dates.get(dates.size() - 1)
                    .getEnd(), end);
                channel.setRecordList(dates);
                channel.setRecordStartTime(dates.get(0)
                    .getStart());
                channel.setRecordEndTime(dates.get(dates.size() - 1)
                    .getEnd());
                
                return true;
            }
            
            // Reached only through a break, either on result 1001 or when no ranges were found.
            ErrorMessages.getInstance()
                .raise(5300);
            return false;
        }
        
    }
}
