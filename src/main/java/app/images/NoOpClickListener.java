/*
 * Dialog button handler with an empty body, used for the delete dialog's cancel button.
 */
package app.images;

import android.content.DialogInterface;

public final class NoOpClickListener
        implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
