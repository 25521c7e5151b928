// Replaces com.aspsine.swipetoloadlayout.OnRefreshListener (AAR-only library): told when a SwipeToLoadLayout starts refreshing.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
