/*
 * Confirm handler of the exit dialog. It first shows the logout progress and then asks the
 * activity's page manager to log out.
 */
package app.ui.main.listener;

import android.content.DialogInterface;

import com.NORLEFEN.NVMS7000.ui.control.main.RootActivity;

public class ExitDialogOkListener implements DialogInterface.OnClickListener {

    public final RootActivity activity;

    public ExitDialogOkListener(RootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showLogoutProgress();
        RootActivity.getPageManagerOf(activity).logout();
    }
}
