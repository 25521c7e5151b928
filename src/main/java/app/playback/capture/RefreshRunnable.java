/*
 * Background job that switches off the device business singleton's auto-refresh flag when run;
 * RefreshTask adds it to its pool only for logged-in accounts.
 */
package app.playback.capture;

import app.account.impl.DeviceBusiness;

public class RefreshRunnable implements Runnable {

    public final TimeSelectPopup.RefreshTask task;

    public RefreshRunnable(TimeSelectPopup.RefreshTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        DeviceBusiness.getInstance().setAutoRefresh(false);
    }
}
