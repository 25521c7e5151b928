/*
 * Forwards zoom changes from a CustomSurfaceView to DisplayManager with zoom turned on, passing
 * the previous and current segments. EnlargeController installs one listener per enlarge and
 * clears it on reset.
 */
package app.playback.control;

import app.player.model.Segment;
import app.player.controller.DisplayManager;

import com.NORLEFEN.NVMS7000.ui.component.CustomSurfaceView;

public class ZoomChangeListener implements CustomSurfaceView.OnZoomListener {
    public final EnlargeController controller;

    public final CustomSurfaceView surfaceView;

    public ZoomChangeListener(EnlargeController controller, CustomSurfaceView surfaceView) {
        this.controller = controller;
        this.surfaceView = surfaceView;
    }

    @Override
    public void onZoomChanged(Segment previousSegment, Segment currentSegment) {
        // A listener built with a null surface ignores every change.
        if (surfaceView != null) {
            DisplayManager.getInstance().setZoom(surfaceView, true, previousSegment, currentSegment);
        }
    }
}
