/*
 * Click handler for the activation button: checks the new password's strength, then its
 * confirmation, then starts the activity's ActivateTask on a background pool. It reads and writes
 * fields directly on ActivateDeviceActivity, and stops at the first failed check after updating
 * the matching indicator.
 */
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
        // Set before any check, so passwordInvalid is true on every path through this method,
        // including the early returns.
        activity.passwordInvalid = true;

        int passwordLevel = MobileUtility.getInstance().checkPasswordLevel(
                activity.password, "admin");
        // A level of zero or below from checkPasswordLevel, checked against the user name "admin",
        // rejects the password, and only the level indicator is updated.
        if (passwordLevel <= 0) {
            activity.updatePasswordLevel(passwordLevel);
            return;
        }

        String newPwd = activity.password;
        String reEnter = activity.confirmPasswordEdit.getText().toString();
        // A mismatch with the confirmation field shows the mismatch text and returns before the
        // task starts.
        if (!newPwd.equals(reEnter)) {
            activity.comparePasswordText.setVisibility(View.VISIBLE);
            return;
        }

        activity.hideKeyboard(v);
        activity.comparePasswordText.setVisibility(View.INVISIBLE);
        // executeOnExecutor with THREAD_POOL_EXECUTOR runs the task on the shared pool instead of
        // AsyncTask's serial default executor.
        activity.new ActivateTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
