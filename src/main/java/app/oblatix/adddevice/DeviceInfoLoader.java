/*
 * Runnable that probes a device by the add activity's serial number, stores the probe result on
 * the activity, captures the registry's current error and posts DeviceNameUpdater to show the
 * outcome.
 */
package app.oblatix.adddevice;

import android.app.AlertDialog;

import com.NORLEFEN.NVMS7000.ui.control.oblatix.OBLATIXAddDeviceActivity;

import app.account.impl.DeviceBusiness;
import frame.gaia.error.ErrorPair;
import frame.gaia.error.ErrorRegistry;

public class DeviceInfoLoader implements Runnable {
    public final OBLATIXAddDeviceActivity activity;
    public final AlertDialog dialog;
    public ErrorPair device;

    public DeviceInfoLoader(OBLATIXAddDeviceActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
        this.device = null;
    }

    @Override
    public void run() {
        DeviceBusiness business = DeviceBusiness.getInstance();
        OBLATIXAddDeviceActivity.setProbeDeviceInfo(activity, business.probeDevice(OBLATIXAddDeviceActivity.getSerialNumber(activity)));
        // Captured whether or not the probe returned info; DeviceNameUpdater uses it only when the
        // stored probe result is null.
        device = ErrorRegistry.getCurrentError();
        OBLATIXAddDeviceActivity.getHandler(activity).post(new DeviceNameUpdater(this));
    }
}
