/*
 * Reacts to configuration-change events from EventHub by reloading the activity's upgrade items;
 * refresh and setEnabled do the same thing and the flag is ignored.
 */
package app.ui.upgrade;

import app.push.manager.api.EventHub;

import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.UpgradeDeviceActivity;

public class UpgradeRetryCallback implements EventHub.ConfigChangeCallback {
    public final UpgradeDeviceActivity activity;

    public UpgradeRetryCallback(UpgradeDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void refresh() {
        activity.loadUpgradeItems();
    }

    @Override
    public void setEnabled(boolean b) {
        activity.loadUpgradeItems();
    }
}
