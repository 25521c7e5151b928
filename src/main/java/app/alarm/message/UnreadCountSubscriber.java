/*
 * Receives the unread count and hands it to every UnreadCountListener registered on the manager;
 * errors are only logged.
 */
package app.alarm.message;

import app.alarm.api.CloudMessageApi;
import app.logging.Logger;
import rx.Subscriber;

/**
 * 未读消息数量订阅者。
 * <p>onNext 时将未读消息数量通知给各回调。
 */
public class UnreadCountSubscriber extends Subscriber<Integer> {

    public final CloudMessageManager manager;

    public UnreadCountSubscriber(CloudMessageManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // A failure reaches no listener, so they keep their last count.
        Logger.error("CustomLog", "\u83b7\u53d6\u8424\u77f3\u672a\u8bfb\u6d88\u606f\u8fc7\u7a0b RxJava Fail " + e.getMessage());
    }

    @Override
    public void onNext(Integer value) {
        // The callbacks are iterated in whatever order getCountCallbacks returns them, one call
        // per listener per value.
        for (CloudMessageApi.UnreadCountListener listener : CloudMessageManager.getCountCallbacks(manager)) {
            listener.onUnreadCount(value);
        }
    }
}
