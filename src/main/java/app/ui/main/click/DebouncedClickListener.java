/*
 * Debounces clicks per listener instance with a caller-chosen interval; onClick compares
 * elapsedRealtime, which clock changes don't affect, with the last forwarded click and calls
 * onDebouncedClick only outside the interval.
 */
package app.ui.main.click;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes a click on to onDebouncedClick only when the last passed click is at least the given
 * interval (ms) ago; clicks in between are ignored.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    public final long interval;
    public long lastClickTime;

    public DebouncedClickListener(long interval) {
        this.interval = interval;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // With interval 1000, clicks at t, t+600 and t+1100 pass, drop, pass; an interval of 0 or
        // less passes every click.
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return;
        }
        lastClickTime = now;
        onDebouncedClick(v);
    }

    public abstract void onDebouncedClick(View v);
}
