/*
 * Touch listener for the keyboard view: it consumes move events so drags across keys are dropped,
 * and lets every other touch through.
 */
package app.keyboard;

import android.view.MotionEvent;
import android.view.View;

/**
 * 键盘移动监听类
 *
 */

public class KeyboardMoveBlockListener implements View.OnTouchListener {
    public final CustomKeyboard keyboard;

    public KeyboardMoveBlockListener(CustomKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }
}
