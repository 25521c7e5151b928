/*
 * Timer callback that resumes the firmware download on each tick, but only while the activity's
 * progressShown flag is set; the device upgrade stage clears that flag.
 */
package app.ui.upgrade;

import app.push.manager.api.EventHub;

import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.UpgradeDeviceActivity;

public class UpgradeStartCallback implements EventHub.TimerCallback {
    public final UpgradeDeviceActivity activity;

    public UpgradeStartCallback(UpgradeDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTick() {
        if (activity.progressShown) {
            activity.resumeDownload();
        }
    }
}
