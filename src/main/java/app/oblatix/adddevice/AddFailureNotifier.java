/*
 * Runnable posted by DeviceAddTask when matching fails: on run it dismisses that task's progress
 * dialog, then shows the add activity's prompt dialog with the captured error text.
 */
package app.oblatix.adddevice;

import com.NORLEFEN.NVMS7000.ui.control.oblatix.OBLATIXAddDeviceActivity;

public class AddFailureNotifier implements Runnable {
    public final DeviceAddTask task;
    public final String message;

    public AddFailureNotifier(DeviceAddTask deviceAddTask, String errMsg) {
        this.task = deviceAddTask;
        this.message = errMsg;
    }

    @Override
    public void run() {
        task.dialog.dismiss();
        OBLATIXAddDeviceActivity.getPromptDialog(task.activity, message).show();
    }
}
