/*
 * Keeps three registries: config-change callbacks, timer callbacks and cache-clearing actions.
 * pause and resume set the `paused` flag and then fan out to the config callbacks on the Android
 * main thread through RxJava subscribers. pause uses EnableSubscriber and resume uses
 * RefreshSubscriber. notifyItems runs every registered action on the main thread through
 * ItemSubscriber, and notifyTimers calls each timer on the caller's thread at most once per
 * five-second window. Only getInstance is synchronized; the lists are plain ArrayLists with no
 * locking.
 */
package app.dispatch;

import app.push.manager.api.EventHub;
import app.push.manager.api.EventHub.ConfigChangeCallback;
import app.push.manager.api.EventHub.TimerCallback;
import app.ui.upgrade.ClearCacheAction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class EventDispatcher implements EventHub {
    public static EventHub instance;
    public final ArrayList<ConfigChangeCallback> callbacks = new ArrayList<>();
    public final ArrayList<TimerCallback> timerCallbacks = new ArrayList<>();
    public final ArrayList<ClearCacheAction> items = new ArrayList<>();
    public boolean paused = false;
    public long lastNotifyTime = 0L;

    public static synchronized EventHub getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }
        return instance;
    }

    @Override
    public void addCallback(ConfigChangeCallback callback) {
        // Null is ignored, and adding the same callback twice registers it twice.
        if (callback == null) return;
        callbacks.add(callback);
    }

    @Override
    public void addItem(ClearCacheAction item) {
        if (item == null) return;
        items.add(item);
    }

    @Override
    public void addTimer(TimerCallback callback) {
        if (callback == null) return;
        timerCallbacks.add(callback);
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void notifyItems() {
        if (items.isEmpty()) return;
        // Observable.from walks the list on the calling thread, while observeOn moves each
        // execute() call onto the main thread.
        Observable.from(items).observeOn(AndroidSchedulers.mainThread()).subscribe(new ItemSubscriber(this));
    }

    @Override
    public void notifyTimers() {
        // Worked case: after a notify at 10000 ms, a call at 15000 differs by 5000 and is skipped,
        // while a call at 15001 fires. `lastNotifyTime` starts at 0, so the first call fires.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Timer callbacks fire at most once every five seconds.
        if (currentTime - this.lastNotifyTime <= 5000) return;
        if (timerCallbacks.isEmpty()) return;
        Iterator timerIterator = timerCallbacks.iterator();
        while (timerIterator.hasNext()) ((TimerCallback) timerIterator.next()).onTick();
        // Updated only after the timers have run, so calls skipped by the window or by an empty
        // list leave the window start unchanged.
        this.lastNotifyTime = currentTime;
    }

    @Override
    public void pause() {
        this.paused = true;
        if (callbacks.isEmpty()) return;
        // The flag changes even when no callbacks are registered; the fan-out is only skipped.
        Observable.from(callbacks).observeOn(AndroidSchedulers.mainThread()).subscribe(new EnableSubscriber(this));
    }

    @Override
    public void removeCallback(ConfigChangeCallback callback) {
        if (callback == null) return;
        callbacks.remove(callback);
    }

    @Override
    public void removeItem(ClearCacheAction item) {
        if (item == null) return;
        items.remove(item);
    }

    @Override
    public void removeTimer(TimerCallback callback) {
        if (callback == null) return;
        timerCallbacks.remove(callback);
    }

    @Override
    public void resume() {
        this.paused = false;
        if (callbacks.isEmpty()) return;
        // Each callback's refresh() runs on the main thread after `paused` is already false.
        Observable.from(callbacks).observeOn(AndroidSchedulers.mainThread()).subscribe(new RefreshSubscriber(this));
    }
}
