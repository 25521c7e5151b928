/*
 * Declares three kinds of registrant, each with its own add and remove pair: settings callbacks,
 * ClearCacheAction items and timer callbacks. pause, resume and isPaused cover the paused state.
 * notifyItems and notifyTimers are the two calls that reach the registered items and timers.
 */
package app.push.manager.api;

import app.ui.upgrade.ClearCacheAction;

/**
 * App-wide events (app.dispatch.EventDispatcher): pausing and resuming the screens that follow
 * the settings, a periodic tick, and the cache-clearing actions.
 */
public interface EventHub {
    /** A screen that follows the settings: told on pause (setEnabled) and on resume (refresh). */
    interface ConfigChangeCallback {
        void refresh();

        void setEnabled(boolean enabled);
    }

    /** Told at most every five seconds while something ticks the hub. */
    interface TimerCallback {
        void onTick();
    }

    void addCallback(ConfigChangeCallback callback);

    void addItem(ClearCacheAction item);

    void addTimer(TimerCallback callback);

    boolean isPaused();

    void notifyItems();

    void notifyTimers();

    void pause();

    void removeCallback(ConfigChangeCallback callback);

    void removeItem(ClearCacheAction item);

    void removeTimer(TimerCallback callback);

    void resume();
}
