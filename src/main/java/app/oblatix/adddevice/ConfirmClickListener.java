/*
 * Confirm-button handler of the add-device dialog: it stores the trimmed text of the activity's
 * verify-code field as the device name, shows an error prompt when that is empty, and otherwise
 * starts the add task.
 */
package app.oblatix.adddevice;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.control.oblatix.OBLATIXAddDeviceActivity;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final OBLATIXAddDeviceActivity activity;

    public ConfirmClickListener(OBLATIXAddDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        OBLATIXAddDeviceActivity.setDeviceName(activity, (OBLATIXAddDeviceActivity.getVerifyCodeEditText(activity)).getText().toString().trim());
        // Trimming happens first, so input made only of spaces counts as empty and is rejected
        // before any task starts.
        if (TextUtils.isEmpty(OBLATIXAddDeviceActivity.getDeviceName(activity))) {
            String errMsg = activity.getString(R.string.kOblatixErrorDeviceCode);
            OBLATIXAddDeviceActivity.getPromptDialog(activity, errMsg).show();
        } else {
            OBLATIXAddDeviceActivity.runAddDeviceTask(activity);
        }
    }
}
