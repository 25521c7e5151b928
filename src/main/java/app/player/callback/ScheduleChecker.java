package app.player.callback;

import app.device.model.channel.ChannelInfo;

import java.util.Calendar;

/**
 * 预约查询检查
 */
public interface ScheduleChecker {

    /**
     * 检查指定时间段是否有预约
     *
     * @param index             索引
     * @param channel           通道信息
     * @param startTime         开始时间
     * @param endTime           结束时间
     */
    boolean isScheduled(int index, ChannelInfo channel, Calendar startTime, Calendar endTime);
}
