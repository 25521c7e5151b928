/*
 * Stores the code typed in the verify-code dialog on the current device record. It looks the
 * device up in DeviceManager by the static currentDevice timestamp, and only when its device flags
 * equal 1 copies the trimmed text into extra info and saves with false as the second argument.
 */
package app.device.adddevice.ui;

import app.device.api.DeviceDetail;
import app.device.manager.DeviceManager;
import com.NORLEFEN.NVMS7000.ui.control.devices.adddevices.LocalDeviceInfoActivity;

public class LoadDeviceRunnable implements Runnable {
    public final LocalDeviceInfoActivity.VerifyCodeListener owner;

    public LoadDeviceRunnable(LocalDeviceInfoActivity.VerifyCodeListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DeviceDetail detail = DeviceManager.getInstance().getDevice(LocalDeviceInfoActivity.currentDevice.getTimestamp());
        // A device with any other flag value is left unchanged and is not saved.
        if (detail.getDeviceFlags() == 1) {
            detail.setExtraInfo(LocalDeviceInfoActivity.VerifyCodeListener.getCodeEdit(owner).getText().toString().trim());
            DeviceManager.getInstance().saveDevice(detail, false);
        }
    }
}
