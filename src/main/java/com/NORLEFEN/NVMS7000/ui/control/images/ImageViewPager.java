/*
 * Lets a zoomed-in picture keep the touch for panning instead of turning the page.
 */
package com.NORLEFEN.NVMS7000.ui.control.images;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.NORLEFEN.NVMS7000.R;

/**
 * Picture pager. While the shown picture is zoomed in, the touch stays with the picture (its pan)
 * instead of turning the page.
 */
public class ImageViewPager extends ViewPager
{
    public ImageViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        for (int i = 0; i < getChildCount(); i++)
        {
            View page = getChildAt(i);
            View image = page.findViewById(R.id.images_view_imageview);
            // Only the page whose left edge, minus the padding, equals the current scroll position
            // is the one fully shown. While a page is part-way through turning, no page matches,
            // and the pager keeps intercepting.
            if (page.getLeft() - getPaddingLeft() == getScrollX() && image instanceof ImageViewTouch
                    && ((ImageViewTouch) image).getScale() > 1F)
            {
                // Not intercepting leaves the gesture with the page's picture view.
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
