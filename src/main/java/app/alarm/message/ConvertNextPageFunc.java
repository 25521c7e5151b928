/*
 * Maps a fetched page of EZAlarmInfo records to DeviceInfo messages using
 * CloudMessageManager.buildMessageList.
 */
package app.alarm.message;

import com.videogo.openapi.bean.EZAlarmInfo;

import java.util.ArrayList;

import app.device.model.DeviceInfo;
import rx.functions.Func1;

/**
 * 将读取到的消息转换为设备消息
 * <p>
 * 参数: 读取到的消息对象列表
 * <p>
 * 结果: 转换为设备消息后的消息列表
 */
public class ConvertNextPageFunc implements Func1<ArrayList<EZAlarmInfo>, ArrayList<DeviceInfo>> {

    public final CloudMessageManager manager;

    public ConvertNextPageFunc(CloudMessageManager manager) {
        this.manager = manager;
    }

    @Override
    public ArrayList<DeviceInfo> call(ArrayList<EZAlarmInfo> ezAlarmInfos) {
        ArrayList<DeviceInfo> deviceInfoList = new ArrayList<>();
        // Passing null through lets the next list-updating func see it and return false without
        // touching the message list.
        if (ezAlarmInfos == null) return null;
        // convert to device message
        deviceInfoList.addAll(CloudMessageManager.buildMessageList(manager, ezAlarmInfos));

        return deviceInfoList;
    }
}
