package app.alarm.message;

import com.videogo.openapi.bean.EZAlarmInfo;

import java.util.ArrayList;
import java.util.List;

import app.account.impl.CloudMessageBusiness;
import rx.Observable;
import rx.functions.Func0;

/**
 * 读取第一页消息
 * <p>
 * 参数: 无
 * <p>
 * 结果: 读取到的消息列表，读取失败时为 null
 */
public class LocalAlarmLoader implements Func0<Observable<ArrayList<EZAlarmInfo>>> {

    public final CloudMessageManager manager;

    public LocalAlarmLoader(CloudMessageManager manager) {
        this.manager = manager;
    }

    @Override
    public Observable<ArrayList<EZAlarmInfo>> call() {
        // Page 0 is requested here, while LoadAlarmsPageFunc asks for the counter plus one.
        List<EZAlarmInfo> infoList = CloudMessageBusiness.getInstance().getAlarmList(0);
        // On failure, the list emitted is null; LocalAlarmLoaderChecked emits a CodedException in
        // this case.
        if (infoList == null) return Observable.just(null);

        ArrayList<EZAlarmInfo> pageList = new ArrayList<>();
        pageList.addAll(infoList);

        return Observable.just(pageList);
    }
}
