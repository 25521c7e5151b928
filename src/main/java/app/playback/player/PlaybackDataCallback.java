package app.playback.player;

import app.log.SdCardLogWriter;
import com.hikvision.netsdk.PlaybackCallBack;

/**
 * 回放数据回调类
 * 实现PlaybackCallBack接口 用于处理海康威视SDK的回放数据回调
 * 当SDK接收到回放数据时调用此类的方法处理数据
 */
public class PlaybackDataCallback implements PlaybackCallBack {
    /**
     * Each callback is logged before and after onStreamData. A "++++" entry with no matching
     * "----" entry marks a call that never returned. The handle is only logged, not checked.
     */
    public final HikPlayback owner;

    /**
     * 构造函数
     *
     * @param owner HikPlayback对象 当接收到回放数据时需要调用该对象的onStreamData方法
     */
    public PlaybackDataCallback(HikPlayback owner) {
        this.owner = owner;
    }

    /**
     * 回放数据回调方法
     * 当海康威视SDK接收到回放数据时调用此方法
     * 将数据传递给HikPlayback的onStreamData方法进行处理
     *
     * @param handle 回放句柄 标识当前回放会话
     * @param dataType 数据类型
     * @param data 实际的数据字节数组
     * @param dataSize 数据大小 字节数组的有效长度
     */
    @Override
    public void fPlayDataCallBack(int handle, int dataType, byte[] data, int dataSize) {
        SdCardLogWriter.getInstance().writeLog(
                "++++ SDK回调： iPlayHandle: " + handle 
                + "     iDataType: " + dataType + "     iDataSize: " + dataSize);
        owner.onStreamData(dataType, data, dataSize);
        SdCardLogWriter.getInstance().writeLog(
                "---- SDK回调： iPlayHandle: " + handle 
                + "     iDataType: " + dataType + "     iDataSize: " + dataSize);
    }
}
