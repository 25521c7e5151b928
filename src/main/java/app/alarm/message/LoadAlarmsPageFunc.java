/*
 * Fetches one further page of cloud alarms and emits it as a single-item Observable, or emits a
 * CodedException when the fetch fails. The page number is derived from the counter that
 * NextPageSubscriber advances after each successful load.
 */
package app.alarm.message;

import com.videogo.openapi.bean.EZAlarmInfo;

import app.account.impl.CloudMessageBusiness;
import app.error.CodedException;
import app.error.ErrorMessages;
import frame.gaia.error.ErrorPair;
import frame.gaia.error.ErrorRegistry;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;

/**
 * 读取一页消息
 * <p>
 * 参数: 无
 * <p>
 * 结果: 读取到的消息列表
 * <p>
 * 错误: 读取失败时发出 CodedException
 */
public class LoadAlarmsPageFunc implements Func0<Observable<ArrayList<EZAlarmInfo>>> {

    public final CloudMessageManager manager;

    public LoadAlarmsPageFunc(CloudMessageManager manager) {
        this.manager = manager;
    }

    @Override
    public Observable<ArrayList<EZAlarmInfo>> call() {
        ArrayList<EZAlarmInfo> pageList = new ArrayList<>();

        // load the page after the current one
        List<EZAlarmInfo> infoList = CloudMessageBusiness.getInstance().getAlarmList(CloudMessageManager.getUnreadCount(manager) + 1);
        // A null list marks failure; the code and message come from the registry's current error
        // instead of a thrown exception.
        if (infoList == null) {
            ErrorPair error = ErrorRegistry.getCurrentError();
            return Observable.error(new CodedException(error.getErrorCode(), ErrorMessages.getInstance().describe(error)));
        }
        // added messages if success
        pageList.addAll(infoList);

        return Observable.just(pageList);
    }
}
