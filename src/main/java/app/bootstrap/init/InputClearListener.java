/*
 * Clears the verify-code dialog's password field each time the keyboard dialog closes, so a
 * reopened prompt starts empty.
 */
package app.bootstrap.init;

import app.keyboard.PasswordKeyboardDialog;

public class InputClearListener implements PasswordKeyboardDialog.DismissCallback {
    public final VerifyCodeDialog dialog;

    public InputClearListener(VerifyCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(String info) {
        // The field is null until setupView runs, hence the check.
        synchronized (dialog) {
            if (VerifyCodeDialog.getPasswordEdit(dialog) != null) {
                VerifyCodeDialog.getPasswordEdit(dialog).getText().clear();
            }
        }
    }
}
