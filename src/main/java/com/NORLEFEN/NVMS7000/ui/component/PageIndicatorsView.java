/*
 * Draws a horizontally centred row of equal dots from one state-list drawable, switching its
 * selected state for each dot as it draws. Setters that change the count remeasure as well as
 * redraw; those that change the selection or the look only redraw. The size comes from the dot
 * size and spacing, both fixed in density-independent units.
 */
package com.NORLEFEN.NVMS7000.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.NORLEFEN.NVMS7000.R;

/**
 * A centred row of page dots. The dot of the current page (or, multi-selectable, every dot up to
 * it) is drawn in the drawable's selected state.
 */
public class PageIndicatorsView extends View {
    public int itemCount;
    public int selectIndex;
    public boolean multiSelectable;
    public Drawable itemDrawable;
    public int dotSize;
    public int dotSpace;

    public PageIndicatorsView(Context context) {
        this(context, null);
    }

    public PageIndicatorsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // 8 dp and 6 dp in pixels, for example 16 and 12 at a density of 2.
        dotSize = (int) (8 * density);
        dotSpace = (int) (6 * density);
        setItemDrawable(R.drawable.pageindicators_selector);
    }

    public void setItemDrawable(int resId) {
        // One drawable is shared by all dots; onDraw resets its state and bounds before drawing
        // each one.
        itemDrawable = getResources().getDrawable(resId);
        invalidate();
    }

    public void setItemCount(int count) {
        this.itemCount = count;
        // The count changes the wanted width, so layout must run again as well as drawing.
        requestLayout();
        invalidate();
    }

    public void setSelectIndex(int index) {
        this.selectIndex = index;
        invalidate();
    }

    public void setMultiSelectable(boolean multiSelectable) {
        this.multiSelectable = multiSelectable;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // n dots and n - 1 gaps plus padding. For example, 4 dots of 16 px with 12 px gaps give
        // 100 px. Zero dots give only the padding.
        int width = itemCount * dotSize + Math.max(0, itemCount - 1) * dotSpace + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(dotSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int rowWidth = itemCount * dotSize + Math.max(0, itemCount - 1) * dotSpace;
        // Centres the row in the full view width, so padding affects only the measured size, not
        // where the dots sit.
        int left = (getWidth() - rowWidth) / 2;
        int top = (getHeight() - dotSize) / 2;
        for (int i = 0; i < itemCount; i++) {
            // In multi-select mode every dot up to and including the index is lit, so index 2
            // lights dots 0, 1 and 2. A negative index lights none.
            boolean selected = multiSelectable ? i <= selectIndex : i == selectIndex;
            // An empty state array gives the drawable its default, unselected look.
            itemDrawable.setState(selected ? new int[]{android.R.attr.state_selected} : new int[0]);
            // Each dot starts one dot width plus one gap after the one before it.
            int x = left + i * (dotSize + dotSpace);
            itemDrawable.setBounds(x, top, x + dotSize, top + dotSize);
            itemDrawable.draw(canvas);
        }
    }
}
