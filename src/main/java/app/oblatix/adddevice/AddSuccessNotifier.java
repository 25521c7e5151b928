/*
 * Runnable posted by DeviceAddTask after a successful match; it dismisses the task's dialog, shows
 * a short success toast, toggles the soft keyboard and finishes the add activity.
 */
package app.oblatix.adddevice;

import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.control.oblatix.OBLATIXAddDeviceActivity;

import app.ui.widget.ToastHelper;

public class AddSuccessNotifier implements Runnable {
    public final DeviceAddTask task;

    public AddSuccessNotifier(DeviceAddTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.dialog.dismiss();
        ToastHelper.makeToast(task.activity, R.string.kAddSucceed, Toast.LENGTH_SHORT)
                .show();
        // Runs before finish, so the keyboard is toggled while the activity is still current; the
        // hide flag passed is HIDE_NOT_ALWAYS.
        OBLATIXAddDeviceActivity.getInputMethodManager(task.activity).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        task.activity.finish();
    }
}
