/*
 * A FrameLayout that passes each size change to a single listener, as new width, new height, old
 * width and old height, in the order the view system reports them.
 */
package com.NORLEFEN.NVMS7000.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The main content frame; it tells its listener when its size changes, as (new width, new
 * height, old width, old height), so play windows can be laid out again.
 */
public class MyFrameLayout extends FrameLayout {
    public interface OnLayoutChangeListener {
        void onLayoutChanged(int width, int height, int oldWidth, int oldHeight);
    }

    /**
     * Holds only one listener; setting another replaces it, and null stops the calls.
     */
    public OnLayoutChangeListener sizeListener;

    public MyFrameLayout(Context context) {
        this(context, null);
    }

    public MyFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSizeChangedListener(OnLayoutChangeListener listener) {
        this.sizeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Called on every size change, including the first layout, when the old sizes are 0.
        if (sizeListener != null) {
            sizeListener.onLayoutChanged(w, h, oldw, oldh);
        }
    }
}
