/*
 * Consumes every touch event on the view it is attached to by returning true, so the view's own
 * touch handling never runs.
 */
package app.playback.control;

import android.view.MotionEvent;
import android.view.View;

public class TouchBlocker implements View.OnTouchListener {
    public final PlaybackFragment playback;

    public TouchBlocker(PlaybackFragment playback) {
        this.playback = playback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
