/*
 * A FrameLayout that, given a positive width-to-height ratio, shrinks one side of the offered
 * space so its content gets that ratio, then measures its children with exact sizes.
 */
package com.NORLEFEN.NVMS7000.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The part of a live window that holds the picture. With a positive width-to-height ratio it
 * takes the largest size of that ratio that fits the space it is given; otherwise it fills it.
 */
public class WindowItemPlayRowView extends FrameLayout {
    /**
     * Negative by default, which turns the ratio fitting off.
     */
    public float windowScale = -1.0f;

    public WindowItemPlayRowView(Context context) {
        super(context);
    }

    public WindowItemPlayRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWindowScale(float scale) {
        windowScale = scale;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // A zero size, as an unspecified spec can give, skips the fitting and keeps the parent's
        // specs.
        if (windowScale > 0 && width > 0 && height > 0) {
            // If the space is too wide for the ratio, the height is kept and the width narrowed:
            // 1000 x 400 at 16/9 gives 711 x 400. Otherwise the width is kept: 400 x 400 gives 400
            // x 225.
            if (width > height * windowScale) {
                width = (int) (height * windowScale);
            } else {
                height = (int) (width / windowScale);
            }
            // Both sides become EXACTLY, even where the parent offered AT_MOST, so children are
            // laid out to the fitted size.
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
