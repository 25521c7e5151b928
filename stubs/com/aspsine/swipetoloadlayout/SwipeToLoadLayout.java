// Replaces com.aspsine.swipetoloadlayout.SwipeToLoadLayout (AAR-only library): a layout whose pull-down past its top shows its header and starts a refresh.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeToLoadLayout extends FrameLayout {
    private OnRefreshListener listener;
    private boolean refreshEnabled = true;
    private boolean refreshing;
    private float downY = -1;
    private int offset;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshEnabled(boolean enable) {
        refreshEnabled = enable;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Starting a refresh shows the header and tells it and the listener; stopping hides the header again. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing == this.refreshing || (refreshing && !refreshEnabled)) return;
        this.refreshing = refreshing;
        View header = header();
        // The header jumps into and out of view at once here, whereas the library animates the
        // scroll.
        offset = refreshing && header != null ? header.getHeight() : 0;
        requestLayout();
        if (refreshing) {
            if (header instanceof SwipeRefreshTrigger) ((SwipeRefreshTrigger) header).onRefresh();
            if (listener != null) listener.onRefresh();
        } else if (header instanceof SwipeTrigger) {
            ((SwipeTrigger) header).onComplete();
            ((SwipeTrigger) header).onReset();
        }
    }

    /**
     * The header is whichever child implements a trigger interface, whereas the library picks its
     * header, target and footer by view id.
     */
    private View header() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SwipeTrigger || child instanceof SwipeRefreshTrigger) return child;
        }
        return null;
    }

    private boolean targetAtTop() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header() && getChildAt(i).canScrollVertically(-1)) return false;
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View header = header();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.offsetTopAndBottom(child == header ? offset - child.getHeight() - child.getTop() + getPaddingTop() : offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!refreshEnabled || refreshing || !targetAtTop()) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && downY >= 0 && ev.getY() - downY > 8;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View header = header();
        SwipeTrigger trigger = header instanceof SwipeTrigger ? (SwipeTrigger) header : null;
        int headerHeight = header == null ? 0 : header.getHeight();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY < 0 || refreshing) break;
                if (offset == 0 && trigger != null) trigger.onPrepare();
                // The pull follows the finger one to one here, whereas the library scales it by a
                // drag ratio.
                offset = (int) Math.max(0, Math.min(ev.getY() - downY, 2 * Math.max(headerHeight, 1)));
                if (trigger != null) trigger.onMove(offset, false, false);
                requestLayout();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean pulled = ev.getActionMasked() == MotionEvent.ACTION_UP && downY >= 0 && offset > Math.max(headerHeight, 1);
                downY = -1;
                if (trigger != null && !refreshing) trigger.onRelease();
                if (pulled && refreshEnabled && !refreshing) {
                    setRefreshing(true);
                } else if (!refreshing) {
                    offset = 0;
                    if (trigger != null) trigger.onReset();
                    requestLayout();
                }
                break;
        }
        return true;
    }
}
