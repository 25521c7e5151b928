/*
 * Extended unchanged for the window background and the PTZ pop frame, so all three views toggle
 * the controls alike.
 */
package app.liveview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A single tap on a window's surface shows or hides the live view's landscape controls.
 */
public class SurfaceGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final LiveViewFragment fragment;

    public SurfaceGestureListener(LiveViewFragment ref) {
        fragment = ref;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true on the down event keeps the rest of the gesture coming, which
        // onSingleTapConfirmed needs.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        fragment.toggleMenuTask();
        return true;
    }
}
