package app.ui.widget;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.component.VerifyPasswordActivity;

/**
 * Dismisses the fingerprint dialog, cancels the fingerprint check and
 * returns to the password input.
 */
public class VerifyPasswordCloseListener implements View.OnClickListener {
    public final VerifyPasswordActivity activity;

    public VerifyPasswordCloseListener(VerifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Same sequence as the cancel button: dismiss the dialog, stop the fingerprint check, then
        // refocus the password field.
        activity.fingerprintDialog.dismiss();
        activity.cancelFingerprintAuth();
        activity.requestPasswordFocus();
    }
}
