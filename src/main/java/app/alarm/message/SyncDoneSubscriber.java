/*
 * Notifies the manager's cloud listeners once a sync finishes, whether or not it succeeded, and
 * logs any failure.
 */
package app.alarm.message;

import app.logging.Logger;
import rx.Subscriber;

/**
 * 信息同步结果订阅者。
 *
 */
public class SyncDoneSubscriber extends Subscriber<Boolean> {

    public final CloudMessageManager manager;

    public SyncDoneSubscriber(CloudMessageManager manager) {
        this.manager = manager;
    }

    @Override
    public void onNext(Boolean subscribed) {
        // The Boolean is not checked: listeners are told even when the page was null.
        CloudMessageManager.invokeNotifyCloudListeners(manager);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Listeners are told before logging, so the UI can refresh even though the sync failed.
        CloudMessageManager.invokeNotifyCloudListeners(manager);
        Logger.error("CloudMessageManager", "RxJava " + "Fail " + e.getMessage());
    }
}
