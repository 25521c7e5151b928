/*
 * enable runs SADP configuration on the AsyncTask thread pool and reports back on the main thread.
 * doInBackground asks SadpDiscovery to configure the device with the code. onPostExecute then
 * passes the result, the error and the same device to callback.onModifyResult, so callback must
 * not be null.
 */
package base.app.core.ui.control.devices.sadp.hikconnect;

import android.os.AsyncTask;

import app.melnedex.SadpDiscovery;
import app.ui.dialogs.hikconnect.DeviceTaskRunner;

import com.NORLEFEN.NVMS7000.entity.SADPDevice;

import frame.gaia.error.ErrorPair;
import frame.gaia.error.ErrorRegistry;

/**
 * Turns the cloud P2P service on for a device found by SADP, with the verification code the user
 * chose, off the UI thread. The caller shows its own wait dialog, so only the result is reported.
 */
public class HikConnectEnabler {

    public void enable(final SADPDevice device, final String verificationCode, String account,
                       final DeviceTaskRunner.DeviceCallback callback) {
        new AsyncTask<Void, Void, Boolean>() {
            public ErrorPair error;

            @Override
            public Boolean doInBackground(Void... params) {
                if (!SadpDiscovery.getInstance().configure(device, true, verificationCode)) {
                    // Read right after the failing call, before other work on this thread can
                    // replace the current error; it stays null on success.
                    error = ErrorRegistry.getCurrentError();
                    return false;
                }
                // Updates the device object the callback receives, so it shows cloud P2P as on.
                device.setCloudP2pOpen(true);
                return true;
            }

            @Override
            public void onPostExecute(Boolean result) {
                callback.onModifyResult(result, error, device);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
