/*
 * Executes each cache-clearing action that EventDispatcher.notifyItems delivers on the main
 * thread. Completion and errors are ignored.
 */
package app.dispatch;

import app.ui.upgrade.ClearCacheAction;

import rx.Subscriber;

public class ItemSubscriber extends Subscriber<ClearCacheAction> {
    public final EventDispatcher dispatcher;

    public ItemSubscriber(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(ClearCacheAction action) {
        action.execute();
    }
}
