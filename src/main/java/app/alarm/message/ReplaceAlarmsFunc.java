/*
 * Replaces the manager's cloud alarm messages with a freshly converted page, then sorts and trims
 * the list. Returns false for a null page, leaving the old messages in place, and true otherwise.
 */
package app.alarm.message;

import java.util.ArrayList;
import java.util.Collections;

import app.device.model.DeviceInfo;
import rx.functions.Func1;

/**
 * 用新的当前消息列表替换现有消息列表
 * <p>
 * 参数: 生成的消息列表
 * <p>
 * 结果: 替换状态
 */
public class ReplaceAlarmsFunc implements Func1<ArrayList<DeviceInfo>, Boolean> {

    public final CloudMessageManager manager;

    public ReplaceAlarmsFunc(CloudMessageManager manager) {
        this.manager = manager;
    }

    @Override
    public Boolean call(ArrayList<DeviceInfo> deviceInfoList) {
        // Checking before the removal means a failed conversion cannot wipe the existing list.
        if (deviceInfoList == null) return false;

        // remove current cloud alarm messages
        synchronized (CloudMessageManager.getMessages(manager)) {
            // The removal and the addAll share one lock, so no reader or merger sees the list
            // between clearing and refilling.
            CloudMessageManager.removeCloudMessages(manager, CloudMessageManager.getMessages(manager));

            // append message list
            CloudMessageManager.getMessages(manager).addAll(deviceInfoList);
            // sort
            Collections.sort(CloudMessageManager.getMessages(manager));
            CloudMessageManager.invokeTrimMessages(manager);
        }
        return true;
    }
}
