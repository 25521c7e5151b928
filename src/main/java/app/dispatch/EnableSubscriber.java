/*
 * Receives each config-change callback that EventDispatcher.pause emits on the main thread and
 * sets it enabled. Completion and errors are ignored.
 */
package app.dispatch;

import rx.Subscriber;

import app.push.manager.api.EventHub.ConfigChangeCallback;

public class EnableSubscriber extends Subscriber<ConfigChangeCallback> {
    public final EventDispatcher dispatcher;

    public EnableSubscriber(EventDispatcher dispatcher) {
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
        callback.setEnabled(true);
    }
}
