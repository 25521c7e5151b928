/*
 * Callbacks for the start and the finish of a wheel's scrolling.
 */
package app.ui.wheel;

import com.NORLEFEN.NVMS7000.ui.component.wheel.WheelView;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
