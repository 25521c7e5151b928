/*
 * Inherits all behaviour from SurfaceGestureListener; only the view it is attached to differs.
 */
package app.liveview;

/**
 * A single tap on a window's PTZ pop frame shows or hides the live view's
 * landscape controls, as a tap on its surface does.
 */
public class PtzPopGestureListener extends SurfaceGestureListener {
    public PtzPopGestureListener(LiveViewFragment ref) {
        super(ref);
    }
}
