// Replaces com.aspsine.swipetoloadlayout.SwipeTrigger (AAR-only library): a SwipeToLoadLayout header told how the pull goes.
package com.aspsine.swipetoloadlayout;

public interface SwipeTrigger {
    void onPrepare();

    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();
}
