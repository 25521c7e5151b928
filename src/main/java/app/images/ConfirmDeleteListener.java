/*
 * Dialog button handler that runs a given VoidCallback on click. The delete dialog's confirm
 * button uses it to trigger the refresh callback.
 */
package app.images;

import android.content.DialogInterface;

public final class ConfirmDeleteListener
        implements DialogInterface.OnClickListener {
    public ConfirmDeleteListener(VoidCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.callback.call();
    }

    public final VoidCallback callback;
}
