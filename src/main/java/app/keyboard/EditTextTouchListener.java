/*
 * Binds the touched password field to the dialog's custom keyboard when the finger lifts, which
 * also hides the system input method. Returning false leaves the touch to the EditText, so focus
 * and the cursor still work.
 */
package app.keyboard;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 密码输入框的TouchListener，用于绑定自定义键盘和输入框
 *
 */

public class EditTextTouchListener implements View.OnTouchListener {
    public final PasswordKeyboardDialog owner;

    public EditTextTouchListener(PasswordKeyboardDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (owner.getKeyboard() != null) {
                owner.getKeyboard().bindEditText((EditText) v);
            }
        }
        return false;
    }
}
