/*
 * Draws a border over a play window after its children are drawn, so the border sits on top of the
 * picture. The two flags choose the colour, and the replaced mark wins when both are set. Each
 * setter calls invalidate, so the border changes on the next frame; setViewSelected also passes
 * the new state to its listener.
 */
package com.NORLEFEN.NVMS7000.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.NORLEFEN.NVMS7000.R;

/**
 * A play window's frame. The selected window gets a coloured border; a window that a dragged
 * window would replace gets a border in the alarm colour.
 */
public class WindowLinearLayout extends LinearLayout {
    public interface OnViewSelectedListener {
        void onViewSelected(boolean selected);
    }

    public boolean viewSelected;
    public boolean viewReplaced;
    public OnViewSelectedListener listener;
    public Paint borderPaint;

    public WindowLinearLayout(Context context) {
        this(context, null);
    }

    public WindowLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setOnViewSelectedListener(OnViewSelectedListener listener) {
        this.listener = listener;
    }

    public boolean isViewSelected() {
        return viewSelected;
    }

    /**
     * The listener is called on every call, even when the value does not change.
     */
    public void setViewSelected(boolean selected) {
        this.viewSelected = selected;
        invalidate();
        if (listener != null) {
            listener.onViewSelected(selected);
        }
    }

    public void setViewReplaced(boolean replaced) {
        this.viewReplaced = replaced;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (viewReplaced || viewSelected) {
            borderPaint.setColor(getResources().getColor(viewReplaced ? R.color.main_red_color : R.color.window_selected_bg));
            // A stroke is centred on the line it follows, so moving the rectangle in by half the
            // stroke keeps the whole border inside the view. At density 3 the stroke is 6 px and
            // the inset 3 px.
            float inset = borderPaint.getStrokeWidth() / 2;
            canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, borderPaint);
        }
    }
}
