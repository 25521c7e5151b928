/*
 * Declares recording and playback-record operations for channels. Start, stop, add, update and one
 * form of remove take ChannelInfo. Marking, counting, priority removal and lookup take
 * AlarmChannel.
 */
package app.player.callback;

import app.device.api.DeviceDetail;
import app.device.model.channel.AlarmChannel;
import app.device.model.channel.ChannelInfo;

/**
 * 回放管理接口
 */
public interface RecordManager {

    /** 开始录像 */
    boolean startRecord(DeviceDetail deviceDetail, ChannelInfo channelInfo);

    /** 停止录像 */
    void stopRecord(DeviceDetail deviceDetail, ChannelInfo channelInfo);

    /** 设置录像标记 */
    boolean markRecord(AlarmChannel channelInfo, int markType);

    /** 添加回放 */
    boolean addRecord(ChannelInfo channelInfo);

    /** 移除回放 */
    boolean removeRecord(ChannelInfo channelInfo);

    /** 获取录像数量 */
    int countRecords(AlarmChannel channelInfo);

    /** 移除指定回放 */
    boolean removeRecord(AlarmChannel channelInfo, int priority);

    /** 清除所有录像 */
    void clearRecords();

    /** 更新回放 */
    void updateRecord(ChannelInfo channelInfo);

    /**
     * Returns an int position for an AlarmChannel, the same type used by markRecord, countRecords
     * and the priority form of removeRecord.
     */
    int indexOfRecord(AlarmChannel channel);
}
