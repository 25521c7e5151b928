/*
 * Runs when the password dialog closes. It passes the typed text to the dialog's dismiss callback,
 * if one is set, then clears the field and marks the dialog not shown; the callback runs first so
 * it still sees the text.
 */
package app.keyboard;

import android.content.DialogInterface;

/**
 * 键盘dialog dismiss监听类
 *
 */

public class KeyboardDismissListener implements DialogInterface.OnDismissListener {
    public final PasswordKeyboardDialog dialog;

    public KeyboardDismissListener(PasswordKeyboardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (dialog.getDismissCallback() != null) {
            dialog.getDismissCallback().onDismiss(dialog.getPasswordInput().getText().toString());
        }
        dialog.getPasswordInput().setText("");
        dialog.setShown(false);
    }
}
