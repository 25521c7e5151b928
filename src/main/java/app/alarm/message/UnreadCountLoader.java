/*
 * Wraps manager.refreshCount in a single-value Observable of the unread count, passing on the
 * forceRefresh flag it was built with.
 */
package app.alarm.message;

import rx.Observable;
import rx.functions.Func0;

/**
 * 加载未读消息数量
 *
 * <p>参数: 无
 *
 * <p>结果: 未读消息数量
 *
 */
public class UnreadCountLoader implements Func0<Observable<Integer>> {

    public final CloudMessageManager manager;
    public final boolean forceRefresh;

    public UnreadCountLoader(CloudMessageManager manager, boolean forceRefresh) {
        this.manager = manager;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public Observable<Integer> call() {
        // refreshCount runs each time call is invoked, not when the loader is built.
        return Observable.just(manager.refreshCount(forceRefresh));
    }
}
