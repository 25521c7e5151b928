/*
 * Turns touch gestures into picker motion: a touch during a fling stops it, a drag scrolls the
 * picker directly, and a fling starts the picker's Scroller, whose steps NumberPickerHandler then
 * applies.
 */
package app.ui.wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.NORLEFEN.NVMS7000.ui.component.wheel.NumberPicker;

public class NumberPickerGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final NumberPicker picker;

    public NumberPickerGestureListener(NumberPicker picker) {
        this.picker = picker;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        if (NumberPicker.isFlinging(picker)) {
            NumberPicker.getScroller(picker).forceFinished(true);
            NumberPicker.stopScroll(picker);
            return true;
        }

        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
        // Converts the current selection to an absolute pixel position; for example, index 3 with
        // 40 px items and an offset of -10 gives 110.
        NumberPicker.setScrollPosition(picker, NumberPicker.getSelectedIndex(picker) * NumberPicker.getItemHeight(picker) + NumberPicker.getCurrentOffset(picker));

        int maxPos_ = picker.cyclic ? Integer.MAX_VALUE : NumberPicker.getAdapter(picker).getItemsCount() * NumberPicker.getItemHeight(picker);
        int minPos_ = picker.cyclic ? -maxPos_ : 0;

        // The cast applies before the division, so a vy of 1001 becomes -1001 and then -500: half
        // the speed, with the sign reversed.
        NumberPicker.getScroller(picker).fling(0, NumberPicker.getScrollPosition(picker), 0, (int) -vy / 2, 0, 0, minPos_, maxPos_);
        NumberPicker.setFlingState(picker, 0);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
        NumberPicker.prepareScroll(picker);
        NumberPicker.scrollBy(picker, (int) (-dy));

        return true;
    }
}
