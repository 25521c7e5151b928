/*
 * Runnable posted by DeviceDeleteTask with its outcome: it dismisses the progress dialog, then
 * either removes the entry at the task's position and refreshes the adapter, or shows the recorded
 * error.
 */
package app.oblatix.adddevice;

import app.error.ErrorMessages;
import app.ui.helper.DeviceInfoHelper;

public class DeleteResultTask implements Runnable {
    public final DeviceDeleteTask task;
    public final boolean success;

    public DeleteResultTask(DeviceDeleteTask task, boolean success) {
        this.task = task;
        this.success = success;
    }

    @Override
    public void run() {
        task.dialog.dismiss();
        if (success) {
            // Removes by index, so it relies on the list not having shifted since the task read
            // the item at this same position.
            OblatixDeviceListController.getDevices(task.fragment).remove(task.position);
            OblatixDeviceListController.getAdapter(task.fragment).notifyDataSetChanged();
        } else {
            DeviceInfoHelper.showMessage(OblatixDeviceListController.getContext(task.fragment), ErrorMessages.getInstance().describe(DeviceDeleteTask.getDevice(task)));
        }
    }
}
