/*
 * Completion callback installed by PasswordKeyboardDialog. When the keyboard reports full input,
 * it hands the text to the dialog's InputCallback if one is set, then dismisses the dialog, which
 * triggers KeyboardDismissListener.
 */
package app.keyboard;

import android.widget.EditText;

/**
 * 输入完成Listener，如果调用方有输入回调，则输入完成后回调给调用方
 *
 */

public class PasswordCompleteListener implements CustomKeyboard.CompleteCallback {
    public final PasswordKeyboardDialog owner;

    public PasswordCompleteListener(PasswordKeyboardDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(EditText editText) {
        if (owner.getInputCallback() != null) {
            owner.getInputCallback().onInput(editText.getText().toString());
        }
        owner.dismissDialog();
    }
}
