/*
 * Appends a converted page of alarm messages to the manager's shared message list, then re-sorts
 * and trims it. The call returns false for a null page, so a following subscriber can skip its
 * update, and true otherwise.
 */
package app.alarm.message;

import java.util.ArrayList;
import java.util.Collections;

import app.device.model.DeviceInfo;
import rx.functions.Func1;

/**
 * 将新读取到的消息添加到当前消息列表
 * <p>
 * 参数: 生成的消息列表
 * <p>
 * 结果: 添加结果
 */
public class AppendAlarmsFunc implements Func1<ArrayList<DeviceInfo>, Boolean> {

    public final CloudMessageManager manager;

    public AppendAlarmsFunc(CloudMessageManager manager) {
        this.manager = manager;
    }

    @Override
    public Boolean call(ArrayList<DeviceInfo> deviceInfoList) {
        if (deviceInfoList == null) return false;

        // Add, sort and trim all hold the list's own monitor, the same one MergeAlarmsFunc and
        // ReplaceAlarmsFunc lock, so no other edit can fall between these steps.
        synchronized (CloudMessageManager.getMessages(manager)) {
            // append to cloud message list
            CloudMessageManager.getMessages(manager).addAll(deviceInfoList);
            Collections.sort(CloudMessageManager.getMessages(manager));
            CloudMessageManager.invokeTrimMessages(manager);
        }
        return true;
    }
}
