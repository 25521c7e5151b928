/*
 * Passes every touch on the layout to an optional GestureDetector and then to LinearLayout's own
 * touch handling. The screen supplies the detector after construction, and until then touches are
 * handled as on a plain LinearLayout.
 */
package com.NORLEFEN.NVMS7000.ui.component.fishparam;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * The background behind a play window's picture; touches on it are shown to the gesture detector
 * set by the screen and go on to the window group, which selects, pages and drags the windows.
 */
public class FishEyeLinearLayout extends LinearLayout {
    public GestureDetector gestureDetector;

    public FishEyeLinearLayout(Context context) {
        this(context, null);
    }

    public FishEyeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's return value is ignored, so the result always comes from LinearLayout's
        // own onTouchEvent.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
