/*
 * Handles the Boolean result of a next-page load. On success it advances the manager's page
 * counter and notifies listeners; on error it removes a device's messages or still notifies
 * listeners.
 */
package app.alarm.message;

import app.error.CodedException;
import rx.Subscriber;

/**
 * 加载下一页消息结果订阅者。
 *
 */
public class NextPageSubscriber extends Subscriber<Boolean> {

    public final CloudMessageManager manager;

    public NextPageSubscriber(CloudMessageManager manager) {
        this.manager = manager;
    }

    @Override
    public void onNext(Boolean subscribed) {
        // false means the page was null and the list was left unchanged, so the counter stays put
        // and the same page is asked for again next time.
        if (subscribed) {
            CloudMessageManager.setUnreadCount(manager, CloudMessageManager.getUnreadCount(manager) + 1);
            CloudMessageManager.invokeNotifyCloudListeners(manager);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // A CodedException's detail is used as a device serial, and that device's messages are
        // dropped instead of notifying.
        if (e instanceof CodedException) {
            String deviceSerial = ((CodedException) e).getDetail();
            CloudMessageManager.removeByDevice(manager, deviceSerial);
        } else {
            // failed but still notify listeners
            CloudMessageManager.invokeNotifyCloudListeners(manager);
        }
    }
}
