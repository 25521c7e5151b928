/*
 * Last step of logout, posted to the account manager's handler: dismisses the wait dialog, sets
 * result code 2 for the caller, marks the account logged out and finishes the activity.
 */
package app.oblatix.adddevice;

import app.account.impl.AccountBusiness;

public class OblatixLogoutCompleteRunnable implements Runnable {
    public final OblatixLogoutRunnable logoutRunnable;

    public OblatixLogoutCompleteRunnable(OblatixLogoutRunnable logoutRunnable) {
        this.logoutRunnable = logoutRunnable;
    }

    @Override
    public void run() {
        this.logoutRunnable.progressDialog.dismiss();
        this.logoutRunnable.listener.activity.setResult(2);
        AccountBusiness.getInstance().setLoggedIn(false);
        this.logoutRunnable.listener.activity.finish();
    }
}
