/*
 * Runnable that asks DeviceBusiness to match a device using the add activity's serial number and
 * device name. It then posts AddSuccessNotifier or AddFailureNotifier to the activity's handler,
 * so dialog and UI work runs on that handler's thread.
 */
package app.oblatix.adddevice;

import android.app.AlertDialog;

import com.NORLEFEN.NVMS7000.ui.control.oblatix.OBLATIXAddDeviceActivity;

import app.account.impl.DeviceBusiness;
import app.error.ErrorMessages;
import frame.gaia.error.ErrorPair;
import frame.gaia.error.ErrorRegistry;

public class DeviceAddTask implements Runnable {
    public final OBLATIXAddDeviceActivity activity;
    public final AlertDialog dialog;
    public int retryCount;

    public DeviceAddTask(OBLATIXAddDeviceActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
        retryCount = 0;
    }

    @Override
    public void run() {
        String verifyCode = OBLATIXAddDeviceActivity.getSerialNumber(activity);
        String deviceName = OBLATIXAddDeviceActivity.getDeviceName(activity);
        DeviceBusiness business = DeviceBusiness.getInstance();
        if (business.matchDevice(verifyCode, deviceName)) {
            OBLATIXAddDeviceActivity.getHandler(activity).post(new AddSuccessNotifier(this));
        } else {
            ErrorPair error = ErrorRegistry.getCurrentError();
            // The error is taken from the registry right after the failed match and turned into
            // text here, so the notifier only has to display a ready string.
            final String message = ErrorMessages.getInstance().describe(error);
            OBLATIXAddDeviceActivity.getHandler(activity).post(new AddFailureNotifier(this, message));
        }
    }
}
