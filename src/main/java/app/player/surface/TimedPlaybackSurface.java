/*
 * Playback surface bound to a start and end time, which RenderFactory maps to an OblatixPlayback.
 */
package app.player.surface;

import android.view.SurfaceHolder;

import app.player.surface.model.ErrorStatusInfo;
import app.player.surface.model.PlayParamInfo;
import app.player.surface.model.PlaySettings;

import java.util.Calendar;

/**
 * 回放相关surface
 */


public class TimedPlaybackSurface extends PlaybackSurface {
    public final Calendar startTime = Calendar.getInstance();
    public final Calendar endTime = Calendar.getInstance();

    public TimedPlaybackSurface(SurfaceHolder holder, PlayParamInfo info, ErrorStatusInfo parent, PlaySettings playParam,
                                Calendar startTime, Calendar endTime) {
        super(holder, info, parent, playParam);
        // Copies only the millisecond value, so later edits to the caller's calendars don't move
        // this range; a null argument throws NullPointerException.
        this.startTime.setTimeInMillis(startTime.getTimeInMillis());
        this.endTime.setTimeInMillis(endTime.getTimeInMillis());
    }

    /**
     * Returns a fresh Calendar on each call, so callers may change it without touching the stored
     * end.
     */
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
}
