/*
 * Handles the Boolean result of a first-page refresh. On success it notifies listeners, resets the
 * page counter to 0 and reloads the unread count; on error it removes a device's messages or
 * notifies, then logs.
 */
package app.alarm.message;

import app.logging.Logger;
import app.error.CodedException;
import rx.Subscriber;

/**
 * 信息刷新结果订阅者。
 *
 */
public class RefreshSubscriber extends Subscriber<Boolean> {

    public final CloudMessageManager manager;

    public RefreshSubscriber(CloudMessageManager manager) {
        this.manager = manager;
    }

    @Override
    public void onNext(Boolean subscribed) {
        // false means the page was null and nothing changed, so the counter and unread count are
        // left alone.
        if (subscribed) {
            CloudMessageManager.invokeNotifyCloudListeners(manager);
            // The reset to 0 makes the next LoadAlarmsPageFunc call ask for page 1, right after
            // the page 0 that was just loaded.
            CloudMessageManager.setUnreadCount(manager, 0);
            Logger.info("CloudMessageManager", "\u83b7\u53d6\u6d88\u606f\u5217\u8868\uff0c\u66f4\u65b0\u672a\u8bfb\u6d88\u606f");
            // refresh unread count
            manager.loadUnread(true);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // With a CodedException, its detail is taken as a device serial and that device's messages
        // are removed; any other error only notifies listeners.
        if (e instanceof CodedException) {
            String deviceSerial = ((CodedException) e).getDetail();
            CloudMessageManager.removeByDevice(manager, deviceSerial);
        } else {
            // failed but still notify listeners
            CloudMessageManager.invokeNotifyCloudListeners(manager);
        }
        // Logging runs after either branch, so every error is recorded.
        Logger.error("CustomLog", "RxJava " + "Fail " + e.getMessage());
    }
}
