/*
 * Turns key events from the KeyboardView into edits of the EditText bound to a CustomKeyboard.
 * onKey handles delete, shift and four private codes that switch layouts; any other code is
 * inserted as one character at the cursor. onText inserts a whole string. Both check the
 * keyboard's maxLength and hand the EditText to its CompleteCallback when the text is full.
 * onPress only decides whether the pressed key shows a preview bubble.
 */
package app.keyboard;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.Selection;

/**
 * 键盘按键事件监听类
 *
 */

public class KeyboardActionHandler implements KeyboardView.OnKeyboardActionListener {
    public final CustomKeyboard keyboard;

    public KeyboardActionHandler(CustomKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    /**
     * 点击键盘字符
     */
    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // An EditText must already be bound before any key arrives.
        Editable editable = keyboard.getEditText().getText();
        int start = keyboard.getEditText().getSelectionStart();
        if (primaryCode == Keyboard.KEYCODE_DELETE) { // 回退
            // There is nothing to delete when the text is empty or the cursor is at position 0.
            if (editable == null || editable.length()<= 0 || start <= 0) {
                return;
            }
            if (start > 0) {
                // Removes the single character before the cursor: with "1234" and the cursor at 2,
                // the text becomes "134".
                editable.delete(start - 1, start);
            }
        } else if (primaryCode == Keyboard.KEYCODE_SHIFT) { // 大小写切换
            keyboard.onShift();
        } else if (primaryCode == Keyboard.KEYCODE_CANCEL
                || primaryCode == Keyboard.KEYCODE_DONE || // 完成
                primaryCode == 0) {
        } else if (primaryCode == 789789) { // 切换到特殊字符键盘
            // Each layout switch clears the case flag, rebuilds the layout through setInputType,
            // then shows the view that mode uses.
            keyboard.upperCase = false;
            keyboard.setInputType(InputType.INPUTTYPE_SYMBOL);
            keyboard.show();
        } else if (primaryCode == 456456
                || primaryCode == 741741) { // 切换到英文键盘
            keyboard.upperCase = false;
            keyboard.setInputType(InputType.INPUTTYPE_ABC);
            keyboard.show();
        } else if (primaryCode == 123123) { // 切换到123键盘
            keyboard.upperCase = false;
            keyboard.setInputType(InputType.INPUTTYPE_NUM_ABC);
            keyboard.show();
        } else {
            // Any other code is taken as a character code, so key code 97 inserts "a" at the
            // cursor.
            editable.insert(start, Character.toString((char) primaryCode));
            // The whole text is checked after the insertion. With maxLength 6, the sixth character
            // fires the callback; only an exact match fires it.
            if (keyboard.getMaxLength() > 0
                    && editable.toString().length() == keyboard.getMaxLength()) {
                if (keyboard.getCallback() != null) {
                    keyboard.getCallback().onComplete(keyboard.getEditText());
                    return;
                }
            }
        }
    }

    /**
     * 点击键盘
     */
    @Override
    public void onPress(int primaryCode) {
        // Function keys and the space key (code 32) show no preview; every other key turns
        // previews back on.
        if (primaryCode == Keyboard.KEYCODE_SHIFT
                || primaryCode == Keyboard.KEYCODE_DELETE
                || primaryCode == 123123
                || primaryCode == 789789
                || primaryCode == 456456
                || primaryCode == 32
                || primaryCode == 741741) {
            keyboard.getKeyboardView().setPreviewEnabled(false); // 不显示预览
        } else {
            keyboard.getKeyboardView().setPreviewEnabled(true);
        }
    }

    /**
     * 松开键盘
     */
    @Override
    public void onRelease(int i) {

    }

    /**
     * 点击键盘字符
     * @param charSequence
     */
    @Override
    public void onText(CharSequence charSequence) {
        // With no bound EditText, the text is dropped.
        if (keyboard.getEditText() == null) {
            return;
        }
        Editable editable = keyboard.getEditText().getText();
        int start = keyboard.getEditText().getSelectionStart();
        // The new text is built as before-cursor plus inserted plus after-cursor; with "ab|cd" and
        // "X" the result is "abXcd".
        String content = editable.subSequence(0, start) + charSequence.toString() + editable.subSequence(start, editable.length());
        keyboard.getEditText().setText(content);
        // The check below fires when the old text was one short of maxLength. For example, with
        // maxLength 6 and five characters before the insertion, the callback runs and the cursor
        // is not repositioned.
        Editable newEditable = keyboard.getEditText().getText();
        // editable 仍是插入前的内容
        if (keyboard.getMaxLength() > 0
                && editable.toString().length() == keyboard.getMaxLength() - 1) {
            if (keyboard.getCallback() != null) {
                keyboard.getCallback().onComplete(keyboard.getEditText());
            }
        } else {
            start = start + 1;
            // Otherwise the cursor is placed one position past where it was, since setText
            // replaced the text and its selection.
            Selection.setSelection(newEditable, start);
        }
    }

    /**
     * Swipe gestures are ignored, as is key release.
     */
    @Override
    public void swipeLeft() {

    }

    @Override
    public void swipeRight() {

    }

    @Override
    public void swipeDown() {

    }

    @Override
    public void swipeUp() {

    }
}
