/*
 * Dialog click listener that shows the held activity's passwordDialog on any button press, moving
 * the user on to the password prompt.
 */
package app.ui.widget;

import android.content.DialogInterface;

import com.NORLEFEN.NVMS7000.ui.component.PermissionActivity;

public class ShowWarningListener implements DialogInterface.OnClickListener {
    public final PermissionActivity activity;

    public ShowWarningListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.passwordDialog.show();
    }
}
