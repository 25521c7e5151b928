/*
 * Dialog button handler whose click does nothing; ActivateDialogs uses it for the prompt's cancel
 * button.
 */
package app.device.activation.ui;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
