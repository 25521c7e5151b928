// Replaces com.aspsine.swipetoloadlayout.SwipeRefreshTrigger (AAR-only library): a SwipeToLoadLayout header told when refreshing starts.
package com.aspsine.swipetoloadlayout;

public interface SwipeRefreshTrigger {
    void onRefresh();
}
