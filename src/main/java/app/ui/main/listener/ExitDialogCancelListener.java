/*
 * Dialog button handler whose click does nothing, so choosing it starts no logout and leaves
 * RootActivity unchanged.
 */
package app.ui.main.listener;

import android.content.DialogInterface;

import com.NORLEFEN.NVMS7000.ui.control.main.RootActivity;

public class ExitDialogCancelListener implements DialogInterface.OnClickListener {

    public final RootActivity activity;

    public ExitDialogCancelListener(RootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
