/*
 * Shows the outcome of a SaveDeviceTask on its activity by passing the task's errcode to
 * showAddResult when it runs.
 */
package app.device.qrcode;

import com.NORLEFEN.NVMS7000.ui.control.devices.qrcode.ScanResultActivity;

public class ScanResultRunnable implements Runnable {
    public final ScanResultActivity.SaveDeviceTask callback;

    @Override
    public void run() {
        this.callback.activity.showAddResult(callback.errcode);
    }

    public ScanResultRunnable(ScanResultActivity.SaveDeviceTask rs) {
        this.callback = rs;
    }
}
