package app.device.activation.ui;

import android.os.AsyncTask;
import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.devices.activatedevice.ActivateDeviceActivity;
import com.hik.mobileutility.MobileUtility;

public class ActivateClickListener implements View.OnClickListener {
    public final ActivateDeviceActivity activity;

    public ActivateClickListener(ActivateDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This sets the same flag that losing focus sets, so a click counts as having left the
        // password field.
        ActivateDeviceActivity.setPasswordInvalid(activity, true);

        int passwordLevel = MobileUtility.getInstance().checkPasswordLevel(
                ActivateDeviceActivity.getPassword(activity), "admin");
        // A level of zero or below rejects the password: the level is shown and nothing is sent.
        if (passwordLevel <= 0) {
            ActivateDeviceActivity.applyPasswordLevel(activity, passwordLevel);
            return;
        }

        String newPwd = ActivateDeviceActivity.getPassword(activity);
        String reEnter = ActivateDeviceActivity.getConfirmPasswordEdit(activity).getText().toString();
        // A mismatch only reveals the compare text and does not start the task.
        if (!newPwd.equals(reEnter)) {
            ActivateDeviceActivity.getComparePasswordText(activity).setVisibility(View.VISIBLE);
            return;
        }

        ActivateDeviceActivity.hideKeyboardFor(activity, v);
        ActivateDeviceActivity.getComparePasswordText(activity).setVisibility(View.INVISIBLE);
        // The task runs on the thread pool instead of the serial default executor, so it does not
        // queue behind other AsyncTasks.
        activity.new ActivateTask(null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
