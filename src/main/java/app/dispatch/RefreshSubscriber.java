/*
 * Calls refresh() on each config-change callback that EventDispatcher.resume delivers on the main
 * thread. Completion and errors are ignored.
 */
package app.dispatch;

import rx.Subscriber;

import app.push.manager.api.EventHub.ConfigChangeCallback;

public class RefreshSubscriber extends Subscriber<ConfigChangeCallback> {
    public final EventDispatcher dispatcher;

    public RefreshSubscriber(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(ConfigChangeCallback callback) {
        callback.refresh();
    }
}
