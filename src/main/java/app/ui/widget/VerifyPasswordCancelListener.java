package app.ui.widget;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.component.VerifyPasswordActivity;

/**
 * Dismisses the fingerprint dialog, cancels the fingerprint check and
 * returns to the password input.
 */
public class VerifyPasswordCancelListener implements View.OnClickListener {
    public final VerifyPasswordActivity activity;

    public VerifyPasswordCancelListener(VerifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Order matters: hide the dialog, stop the fingerprint check, then return focus to the
        // password field for typing.
        activity.fingerprintDialog.dismiss();
        activity.cancelFingerprintAuth();
        activity.requestPasswordFocus();
    }
}
