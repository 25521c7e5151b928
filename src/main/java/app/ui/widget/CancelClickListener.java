/*
 * Dialog click listener that finishes the held PermissionActivity on any button, whatever index
 * arrives in which, which closes the screen behind the dialog.
 */
package app.ui.widget;

import android.content.DialogInterface;

import com.NORLEFEN.NVMS7000.ui.component.PermissionActivity;

public class CancelClickListener implements DialogInterface.OnClickListener {
    public final PermissionActivity activity;

    public CancelClickListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
