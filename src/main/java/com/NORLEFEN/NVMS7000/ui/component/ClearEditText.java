/*
 * An EditText that puts a clear icon in its right compound-drawable slot while it is focused and
 * not empty, and empties itself when a touch is released over that icon. The focus and text
 * callbacks both recompute whether the icon shows. The touch handler tests for the icon by
 * checking whether that slot is filled. showError plays a short sideways shake.
 */
package com.NORLEFEN.NVMS7000.ui.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.NORLEFEN.NVMS7000.R;

/**
 * An edit field with a clear button at its right end, shown while it has focus and text; a tap
 * on the button empties the field.
 */
public class ClearEditText extends EditText {
    public Drawable clearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearDrawable = getResources().getDrawable(R.drawable.edittext_clear);
        // setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws each drawable with
        // the bounds it already has, so the bounds must be set here.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        // Starts hidden; the callbacks below show it once the field has both focus and text.
        setClearIconVisible(false);
    }

    public void setClearIconVisible(boolean visible) {
        // Keeps the left, top and bottom drawables as they are and replaces only the right one, at
        // index 2.
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    /** Marks a rejected entry: the field shakes sideways. */
    public void showError() {
        // Moves up to 10 pixels either way: CycleInterpolator(3) runs three sine cycles within the
        // 500 ms.
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setInterpolator(new CycleInterpolator(3));
        shake.setDuration(500);
        startAnimation(shake);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // The null check covers calls the superclass constructor can make before clearDrawable is
        // assigned.
        if (clearDrawable != null) {
            setClearIconVisible(focused && length() > 0);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (clearDrawable != null) {
            setClearIconVisible(hasFocus() && text.length() > 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A release counts as a hit when it lands between where the right padding area starts (the
        // icon's place) and the inner edge of the plain padding. For example, width 300, total
        // right padding 40 and padding 8 give x from 260 to 292.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight() && event.getX() <= getWidth() - getPaddingRight()) {
            setText("");
            // Consumes the release so the superclass does not also handle it.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
