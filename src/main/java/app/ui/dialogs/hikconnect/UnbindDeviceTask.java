/*
 * Background task that turns cloud P2P off by configuring the device with the given password. On
 * failure it records the registry error. It reports to the DeviceCallback on the UI thread before
 * and after the work.
 */
package app.ui.dialogs.hikconnect;

import android.os.AsyncTask;

import app.melnedex.SadpDiscovery;

import com.NORLEFEN.NVMS7000.entity.SADPDevice;

import frame.gaia.error.ErrorPair;
import frame.gaia.error.ErrorRegistry;

public class UnbindDeviceTask extends AsyncTask<SADPDevice, Boolean, Boolean> {
    public final DeviceTaskRunner owner;
    public final DeviceTaskRunner.DeviceCallback callback;
    public final SADPDevice device;
    public final String password;

    public ErrorPair error;

    public UnbindDeviceTask(DeviceTaskRunner owner, DeviceTaskRunner.DeviceCallback callback, SADPDevice device, String password) {
        this.owner = owner;
        this.callback = callback;
        this.device = device;
        this.password = password;
    }

    @Override
    public Boolean doInBackground(SADPDevice... sadpDevices) {
        // Configure acts on the device passed to execute, while the flag below and the callbacks
        // use the constructor's device; DeviceTaskRunner passes the same object to both.
        SADPDevice device = sadpDevices[0];
        boolean b = SadpDiscovery.getInstance().configure(device, false, password);
        if (!b) {
            error = ErrorRegistry.getCurrentError();
            return false;
        }

        // Reached only after configure succeeded, so a failure leaves the flag as it was.
        this.device.setCloudP2pOpen(false);
        return true;
    }

    @Override
    public void onPostExecute(Boolean aBoolean) {
        callback.onModifyResult(aBoolean, error, device);
    }

    @Override
    public void onPreExecute() {
        callback.onDeviceSelected(device);
    }
}
