/*
 * Adds pull-up-to-load-more to SwipeRefreshLayout for a ListView that is its first child. The
 * first layout pass finds that ListView and attaches a scroll listener. Every touch move is
 * checked by shouldLoadMore; when it passes, startLoading sets the loading flag, appends the
 * footer view and calls the OnLoadListener. The caller must call setLoading(false) when loading
 * ends, which removes the footer and allows the next load.
 */
package com.NORLEFEN.NVMS7000.ui.component;

import android.support.v4.widget.SwipeRefreshLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import app.ui.widget.SwipeRefreshScrollListener;

import com.NORLEFEN.NVMS7000.R;

public class SwipeRefreshView extends SwipeRefreshLayout {

    /** 底部加载更多layout **/
    public final View footerView;

    /** 手指按下Y的坐标 **/
    public float downY;

    /** 手指移动Y的坐标 **/
    public float moveY;

    /** 正在加载更多的标志 **/
    public boolean loading;

    /** 触摸滑动阈值 **/
    public final int touchSlop;

    public ListView listView;

    public OnLoadListener loadListener;

    public SwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footerView = View.inflate(context, R.layout.view_footer, null);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static boolean canTriggerLoad(SwipeRefreshView refreshView) {
        return refreshView.shouldLoadMore();
    }

    public static void triggerLoad(SwipeRefreshView refreshView) {
        refreshView.startLoading();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //获取实时触摸事件内容
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                moveY = ev.getY();
                if (canTriggerLoad(this)) {
                    triggerLoad(this);
                }
                break;
        }

        // Every event is still passed on to SwipeRefreshLayout, so pull-down refresh keeps working
        // alongside the load check.
        return super.dispatchTouchEvent(ev);
    }

    public final boolean shouldLoadMore() {
        // A pull up counts once the finger has moved up at least touchSlop pixels since
        // ACTION_DOWN. With touchSlop 24 and downY 500, a moveY of 480 gives 20 and fails, while
        // 470 gives 30 and passes.
        boolean isPullUp = downY - moveY >= touchSlop;
        // The list counts as at its bottom when the last visible position is the adapter's final
        // item; a missing adapter or an empty list never qualifies.
        boolean isBottom = listView != null
                && listView.getAdapter() != null
                && listView.getCount() != 0
                && listView.getLastVisiblePosition() == listView.getAdapter().getCount() - 1;
        boolean isNotLoading = !loading;
        boolean isNotRefreshing = !isRefreshing();
        return isPullUp && isBottom && isNotLoading && isNotRefreshing;
    }

    public final void startLoading() {
        // Without a listener nothing happens, not even the loading flag, so later moves keep
        // passing the check.
        if (loadListener != null) {
            setLoading(true);
            loadListener.onLoad();
        }
    }

    public final void bindScrollListener() {
        listView.setOnScrollListener(new SwipeRefreshScrollListener(this));
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The listView null check makes the lookup and the listener binding happen once, on the
        // first layout where the first child is a ListView.
        if (listView == null && getChildCount() > 0 && getChildAt(0) instanceof ListView) {
            listView = (ListView) getChildAt(0);
            bindScrollListener();
        }
    }

    public void setLoading(boolean loading) {
        // Before a ListView is found, this returns without setting the loading flag either.
        if (listView == null) {
            return;
        }
        this.loading = loading;
        if (loading) {
            listView.addFooterView(footerView);
        } else {
            listView.removeFooterView(footerView);
            // Until the next ACTION_DOWN, downY - moveY is zero or negative, so further moves in
            // the same gesture can't start another load.
            downY = 0;
            moveY = 0;
        }
    }

    /**
     * 上拉加载的回调
     */
    public interface OnLoadListener {
        void onLoad();
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.loadListener = listener;
    }

}
