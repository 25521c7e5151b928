/*
 * Inherits every behaviour of SurfaceGestureListener; only the view it listens on differs.
 */
package app.liveview;

/**
 * A single tap on a window's window background shows or hides the live view's
 * landscape controls, as a tap on its surface does.
 */
public class WindowBgGestureListener extends SurfaceGestureListener {
    public WindowBgGestureListener(LiveViewFragment ref) {
        super(ref);
    }
}
