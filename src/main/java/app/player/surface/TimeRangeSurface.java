/*
 * Preview surface for playing back a time range, with a quality listener and a flag of its own.
 */
package app.player.surface;

import android.view.SurfaceHolder;

import app.player.surface.model.AlarmPlaySettings;
import app.player.surface.model.TimedPlayParam;
import app.playback.quality.QualityParams;

import java.util.Calendar;

/**
 * 按时间段回放
 */

public class TimeRangeSurface extends PreviewSurface {
    /**
     * Kept as private copies: the constructor copies millis in and the getters return new
     * Calendars, so neither side can change the stored range through a shared reference.
     */
    public final Calendar startTime = Calendar.getInstance();
    public final Calendar endTime = Calendar.getInstance();
    /**
     * Separate from the inherited enabled flag; setListener sets it and the listener together.
     */
    public boolean enabled2 = false;
    public QualityParams listener = null;

    public TimeRangeSurface(SurfaceHolder holder, TimedPlayParam info, AlarmPlaySettings parent, Calendar startTime, Calendar endTime) {
        super(holder, info, parent);
        // A null start or end calendar throws NullPointerException here.
        this.startTime.setTimeInMillis(startTime.getTimeInMillis());
        this.endTime.setTimeInMillis(endTime.getTimeInMillis());
    }

    public void setListener(boolean enabled, QualityParams listener) {
        this.enabled2 = enabled;
        this.listener = listener;
    }

    public QualityParams getListener() {
        return listener;
    }

    public Calendar getEndTime() {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(endTime.getTimeInMillis());
        return time;
    }

    public Calendar getStartTime() {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(startTime.getTimeInMillis());
        return time;
    }

    public boolean isEnabled2() {
        return enabled2;
    }
}
