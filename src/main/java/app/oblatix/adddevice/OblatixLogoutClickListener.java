/*
 * Logout confirm handler for the account manager screen: shows a wait dialog on the UI thread,
 * then runs OblatixLogoutRunnable on a new thread with that dialog, so the logout work runs off
 * the UI thread.
 */
package app.oblatix.adddevice;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.NORLEFEN.NVMS7000.ui.control.oblatix.OBLATIXAccountMgrActivity;

import app.ui.helper.DeviceInfoHelper;

public class OblatixLogoutClickListener implements DialogInterface.OnClickListener {
    public final OBLATIXAccountMgrActivity activity;

    public OblatixLogoutClickListener(OBLATIXAccountMgrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        AlertDialog progressDialog = DeviceInfoHelper.showWaitDialog(activity, false, false);
        new Thread(new OblatixLogoutRunnable(this, progressDialog)).start();
    }
}
