/*
 * Runnable for an upgrade task. It asks the upgrade server client to reboot the task's device and
 * then clears that device's login state in the account manager.
 */
package app.ui.upgrade;

import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.UpgradeDeviceActivity;

import app.device.business.AccountManager;
import app.upgrade.UpgradeServerClient;

public class CacheRefreshRunnable implements Runnable {
    public final UpgradeDeviceActivity.UpgradeTask owner;

    public CacheRefreshRunnable(UpgradeDeviceActivity.UpgradeTask upgradeTask) {
        owner = upgradeTask;
    }

    @Override
    public void run() {
        UpgradeServerClient.getInstance().reboot(owner.device);
        AccountManager.getInstance().clearLogin(owner.device);
    }
}
