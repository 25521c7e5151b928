/*
 * Watches a MyFrameLayout's bounds. When exactly one extent is zero, it hands the top-left corner
 * to WindowHelper.updateLayout. On tablets it also posts a LayoutUpdateTask to the fragment's
 * handler.
 */
package app.playback.control;

import app.ui.helper.WindowHelper;

import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.component.MyFrameLayout;

public class LayoutChangeListener implements MyFrameLayout.OnLayoutChangeListener {

    public final PlaybackFragment playback;

    public LayoutChangeListener(PlaybackFragment playback) {
        this.playback = playback;
    }

    @Override
    public void onLayoutChanged(int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        // react only when exactly one of the two extents is zero
        if ((Math.abs(width) == 0 && Math.abs(height) > 0) || (Math.abs(height) == 0 && Math.abs(width) > 0)) {
            WindowHelper.updateLayout(left, top);
            if (CustomApplication.getInstance().getMonitor().isTablet()) {
                playback.handler.post(new LayoutUpdateTask(this));
            }
        }
    }
}
