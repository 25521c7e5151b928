/*
 * Dialog button handler that dismisses the dialog it was clicked in and does nothing else,
 * whichever button fired.
 */
package app.ui.config;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    public final LocalConfigFragment owner;

    public DialogDismissListener(LocalConfigFragment owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
