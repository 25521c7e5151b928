/*
 * List scroll listener that asks the SwipeRefreshView to start a load on every scroll-state change
 * for which canTriggerLoad allows it. Per-frame scroll positions passed to onScroll are ignored,
 * so loading depends only on state changes.
 */
package app.ui.widget;

import android.widget.AbsListView;

import com.NORLEFEN.NVMS7000.ui.component.SwipeRefreshView;

public class SwipeRefreshScrollListener
        implements AbsListView.OnScrollListener {
    public final SwipeRefreshView swipeRefreshView;

    public SwipeRefreshScrollListener(SwipeRefreshView swipeRefreshView) {
        this.swipeRefreshView = swipeRefreshView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (SwipeRefreshView.canTriggerLoad(this.swipeRefreshView)) {
            SwipeRefreshView.triggerLoad(this.swipeRefreshView);
        }
    }
}
