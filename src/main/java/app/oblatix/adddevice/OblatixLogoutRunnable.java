/*
 * Background half of logout: logs out, clears the stored account and the cloud messages on the
 * worker thread, then posts OblatixLogoutCompleteRunnable to the activity's handler so dismissing
 * the dialog and finishing happen on that handler's thread.
 */
package app.oblatix.adddevice;

import android.app.AlertDialog;

import com.NORLEFEN.NVMS7000.ui.control.oblatix.OBLATIXAccountMgrActivity;

import app.account.impl.AccountBusiness;
import app.alarm.message.CloudMessageManager;

public class OblatixLogoutRunnable implements Runnable {
    public final OblatixLogoutClickListener listener;
    public final AlertDialog progressDialog;

    public OblatixLogoutRunnable(OblatixLogoutClickListener listener, AlertDialog progressDialog) {
        this.listener = listener;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        AccountBusiness.getInstance().logout();
        AccountBusiness.getInstance().clearAccount();
        CloudMessageManager.getInstance().clearOblatixMessages();
        OBLATIXAccountMgrActivity.getHandler(this.listener.activity).post(new OblatixLogoutCompleteRunnable(this));
    }
}
