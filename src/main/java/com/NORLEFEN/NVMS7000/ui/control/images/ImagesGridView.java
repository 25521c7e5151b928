/*
 * A GridView that takes its parent's width but is offered the largest possible height, so it
 * measures tall enough for every row and an enclosing scrolling list lays it out in full.
 */
package com.NORLEFEN.NVMS7000.ui.control.images;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Thumbnail grid of one date group inside the picture list. It sits in a list row, so it does not
 * scroll itself and measures all of its rows.
 */
public class ImagesGridView extends GridView
{
    public ImagesGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The parent's height spec is ignored; Integer.MAX_VALUE >> 2 is the largest size a
        // MeasureSpec can hold, since its top two bits carry the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
