package app.liveview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A single tap on a window's window background shows or hides the live view's landscape controls.
 */
public class WindowBgGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final LiveViewFragment fragment;

    public WindowBgGestureListener(LiveViewFragment ref) {
        fragment = ref;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        fragment.toggleMenuTask();
        return true;
    }
}
