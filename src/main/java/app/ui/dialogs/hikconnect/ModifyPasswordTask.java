/*
 * Background task that changes a device's password when the device requires it, then enables cloud
 * P2P with the new password. The three parameters arrive as one Object array. On failure, the
 * ErrorRegistry error is stored in a field on the worker thread. onPostExecute reads that field on
 * the UI thread and passes result, error and device to the callback.
 */
package app.ui.dialogs.hikconnect;

import android.os.AsyncTask;

import app.melnedex.SadpDiscovery;

import com.NORLEFEN.NVMS7000.entity.SADPDevice;

import frame.gaia.error.ErrorPair;
import frame.gaia.error.ErrorRegistry;

public class ModifyPasswordTask extends AsyncTask<Object[], Boolean, Boolean> {
    public final DeviceTaskRunner owner;
    public final DeviceTaskRunner.DeviceCallback callback;
    public final SADPDevice device;

    /**
     * Remains null when both steps succeed.
     */
    public ErrorPair error;

    public ModifyPasswordTask(DeviceTaskRunner owner, DeviceTaskRunner.DeviceCallback callback, SADPDevice device) {
        this.owner = owner;
        this.callback = callback;
        this.device = device;
    }

    @Override
    public Boolean doInBackground(Object[]... params) {
        SADPDevice device = (SADPDevice) params[0][0];
        String oldPasswd = (String) params[0][1];
        String passwd = (String) params[0][2];

        // Devices without the modify flag go straight to configure, leaving the old password
        // unused.
        if (device.isPasswordModifyRequired()) {
            boolean b = SadpDiscovery.getInstance().modifyPassword(device, oldPasswd, passwd);
            if (!b) {
                error = ErrorRegistry.getCurrentError();
                return false;
            }
        }

        // Configure uses the new password, so it depends on the change above having succeeded when
        // one was needed.
        boolean b = SadpDiscovery.getInstance().configure(device, true, passwd);
        if (!b) {
            error = ErrorRegistry.getCurrentError();
            return false;
        }

        /*
         * 设备修改密码后，状态需要更新
         * */
        device.setCloudP2pOpen(true);
        // Both flags are updated only after every call succeeded; any failure leaves the device
        // object untouched.
        if (device.isPasswordModifyRequired()) {
            device.setPasswordModifyRequired(false);
        }
        return true;
    }

    @Override
    public void onPostExecute(Boolean result) {
        callback.onModifyResult(result, error, device);
    }

    @Override
    public void onPreExecute() {
        callback.onDeviceSelected(device);
    }
}
