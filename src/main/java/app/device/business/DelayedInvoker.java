/*
 * Waits three seconds on whatever thread runs it, then calls AccountManager.refreshDevice with the
 * stored owner and device.
 */
package app.device.business;

import app.device.api.DeviceDetail;

public class DelayedInvoker implements Runnable {
    public final AccountManager owner;
    public final DeviceDetail device;

    public DelayedInvoker(AccountManager accountManager, DeviceDetail device) {
        this.owner = accountManager;
        this.device = device;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            // An interrupt only prints the trace; the refresh still runs, just sooner.
            e.printStackTrace();
        }
        AccountManager.refreshDevice(this.owner, this.device);
    }
}
