/*
 * Fetches page 0 of cloud alarms and emits it as one list. A failed fetch becomes an error
 * emission carrying a CodedException, so subscribers such as RefreshSubscriber handle it in
 * onError.
 */
package app.alarm.message;

import com.videogo.openapi.bean.EZAlarmInfo;

import java.util.ArrayList;
import java.util.List;

import app.account.impl.CloudMessageBusiness;
import app.error.CodedException;
import app.error.ErrorMessages;
import frame.gaia.error.ErrorPair;
import frame.gaia.error.ErrorRegistry;
import rx.Observable;
import rx.functions.Func0;

/**
 * 读取第一页消息
 * <p>
 * 参数: 无
 * <p>
 * 结果: 读取到的消息列表
 * <p>
 * 错误: 读取失败时发出 CodedException
 */
public class LocalAlarmLoaderChecked implements Func0<Observable<ArrayList<EZAlarmInfo>>> {

    public final CloudMessageManager manager;

    public LocalAlarmLoaderChecked(CloudMessageManager manager) {
        this.manager = manager;
    }

    @Override
    public Observable<ArrayList<EZAlarmInfo>> call() {
        // Page 0 is the first page; later pages come from LoadAlarmsPageFunc, starting at page 1.
        List<EZAlarmInfo> infoList = CloudMessageBusiness.getInstance().getAlarmList(0);
        // A null list is the failure signal, and the error code and text are taken from
        // ErrorRegistry's current error.
        if (infoList == null) {
            ErrorPair error = ErrorRegistry.getCurrentError();
            return Observable.error(new CodedException(error.getErrorCode(), ErrorMessages.getInstance().describe(error)));
        }

        ArrayList<EZAlarmInfo> pageList = new ArrayList<>();
        pageList.addAll(infoList);

        return Observable.just(pageList);
    }
}
