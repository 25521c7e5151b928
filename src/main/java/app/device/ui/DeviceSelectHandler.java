/*
 * Handles an action on a device id from the device info helper: a device at access level 1 is
 * added through AccountManager in a background task, and any other device is removed from the
 * DeviceManager and the fragment at once.
 */
package app.device.ui;

import android.os.AsyncTask;

import app.device.api.DeviceDetail;
import app.device.manager.DeviceManager;
import app.ui.helper.DeviceInfoHelper;

public class DeviceSelectHandler implements DeviceInfoHelper.ActionListener {
    public final LocalDeviceFragment fragment;

    public DeviceSelectHandler(LocalDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDeviceAction(long id) {
        DeviceDetail device = DeviceManager.getInstance().getDevice(id);
        // For level 1 the row is removed later by UpgradeCheckTask, and only if the add succeeds.
        if (device.getAccessLevel() == 1) {
            new UpgradeCheckTask(this, device).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Object[0]);
            return;
        }
        DeviceManager.getInstance().removeDevice(id);
        this.fragment.removeDevice(id);
    }
}
