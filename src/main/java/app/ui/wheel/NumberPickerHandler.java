/*
 * Drives a Scroller animation one message at a time: each message advances the Scroller, scrolls
 * the picker by the change, and sends itself again until the Scroller finishes.
 */
package app.ui.wheel;

import android.os.Handler;
import android.os.Message;

import com.NORLEFEN.NVMS7000.ui.component.wheel.NumberPicker;

public class NumberPickerHandler extends Handler {

    public final NumberPicker picker;

    public NumberPickerHandler(NumberPicker picker) {
        this.picker = picker;

    }

    @Override
    public void handleMessage(Message message) {
        NumberPicker.getScroller(picker).computeScrollOffset();

        int yCur = NumberPicker.getScroller(picker).getCurrY();
        // The delta is the previous position minus the current one; for example, 200 then 180
        // gives 20.
        int dy = NumberPicker.getScrollPosition(picker) - yCur;
        NumberPicker.setScrollPosition(picker, yCur);

        if (dy != 0) {
            NumberPicker.scrollBy(picker, dy);
        }

        if (Math.abs(yCur - NumberPicker.getScroller(picker).getFinalY()) < 1) {
            NumberPicker.getScroller(picker).getFinalY();
            NumberPicker.getScroller(picker).forceFinished(true);
        }

        // Once the Scroller is finished, a message code of 0 ends a fling through onFlingEnd and
        // any other code ends a plain scroll.
        if (!NumberPicker.getScroller(picker).isFinished()) {
            NumberPicker.getHandler(picker).sendEmptyMessage(message.what);
        } else if (message.what == 0) {
            NumberPicker.onFlingEnd(picker);
        } else {
            picker.onScrollEnd();
        }
    }
}
