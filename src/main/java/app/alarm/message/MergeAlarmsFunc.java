/*
 * Merges a converted page into the manager's message list, adding only entries the list does not
 * already contain, then sorts and trims it. Returns false for a null page and true otherwise.
 */
package app.alarm.message;

import java.util.ArrayList;
import java.util.Collections;

import app.device.model.DeviceInfo;
import rx.functions.Func1;

/**
 * 合并消息到当前消息列表
 * <p>
 * 参数: 生成的消息列表
 * <p>
 * 结果: 合并结果
 */
public class MergeAlarmsFunc implements Func1<ArrayList<DeviceInfo>, Boolean> {

    public final CloudMessageManager manager;

    public MergeAlarmsFunc(CloudMessageManager manager) {
        this.manager = manager;
    }

    @Override
    public Boolean call(ArrayList<DeviceInfo> deviceInfoList) {
        if (deviceInfoList == null) return false;

        // Locking the list's monitor keeps the contains check and the add together, so a
        // concurrent append cannot slip a duplicate between them.
        synchronized (CloudMessageManager.getMessages(manager)) {
            // append only messages not already in the list
            for (DeviceInfo info : deviceInfoList) {
                // contains goes by DeviceInfo equality and sees items added earlier in this loop.
                // If the page holds A, B, A and the list already holds B, only one A is added.
                if (!CloudMessageManager.getMessages(manager).contains(info)) {
                    CloudMessageManager.getMessages(manager).add(info);
                }
            }

            Collections.sort(CloudMessageManager.getMessages(manager));
            CloudMessageManager.invokeTrimMessages(manager);
        }
        return true;
    }
}
