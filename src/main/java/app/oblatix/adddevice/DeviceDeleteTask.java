/*
 * Runnable that deletes the device shown at one adapter position through DeviceBusiness, keeps the
 * registry's current error when that fails, and posts DeleteResultTask with the result to the
 * controller's handler.
 */
package app.oblatix.adddevice;

import android.app.AlertDialog;

import app.account.impl.DeviceBusiness;
import app.device.api.DeviceBase;
import frame.gaia.error.ErrorPair;
import frame.gaia.error.ErrorRegistry;

public class DeviceDeleteTask implements Runnable {
    public final OblatixDeviceListController fragment;
    public final int position;
    public final AlertDialog dialog;
    /**
     * Stays null until a failed delete stores the error; DeleteResultTask reads it through
     * getDevice only when the result is false.
     */
    public ErrorPair device;

    public DeviceDeleteTask(OblatixDeviceListController fragment, int position, AlertDialog dialog) {
        this.fragment = fragment;
        this.position = position;
        this.dialog = dialog;
        this.device = null;
    }

    public static ErrorPair getDevice(DeviceDeleteTask task) {
        return task.device;
    }

    @Override
    public void run() {
        // The item is looked up when run executes, not when the task is built, using the position
        // captured at construction.
        DeviceBase item = OblatixDeviceListController.getAdapter(fragment).getItem(position);
        boolean result = DeviceBusiness.getInstance().deleteDevice(item.getAddress());
        if (!result) {
            device = ErrorRegistry.getCurrentError();
        }
        OblatixDeviceListController.getHandler(fragment).post(new DeleteResultTask(this, result));
    }
}
