/*
 * On each scroll step, sets the first toolbar's background alpha in proportion to current/max and
 * the second's to the complement, so one fades in as the other fades out.
 */
package app.ui.widget;

import android.graphics.drawable.Drawable;

import com.NORLEFEN.NVMS7000.ui.component.Toolbar;
import com.NORLEFEN.NVMS7000.ui.component.ToolbarContainer;

/**
 * Cross-fades the backgrounds of the container's two toolbars with the scroll progress.
 */
public class ToolbarFadeListener implements Toolbar.OnScrollListener {
    public final ToolbarContainer container;

    public ToolbarFadeListener(ToolbarContainer container) {
        this.container = container;
    }

    @Override
    public void onScroll(int current, int previous, int max) {
        Drawable forward = ToolbarContainer.getFirstToolbar(container).getBackground();
        // For example, current 50 and max 200 give 0.25, so the first alpha is 63 and the second
        // is 191. Truncation makes the pair sum to 254, not 255.
        double progress = ((double) current) * 1.0 / ((double) max);
        forward.setAlpha((int) (progress * 255.0));
        Drawable backward = ToolbarContainer.getSecondToolbar(container).getBackground();
        double inverseProgress = 1.0 - progress;
        backward.setAlpha((int) (inverseProgress * 255.0));
    }
}
