package app.device.qrcode;

import com.NORLEFEN.NVMS7000.ui.control.devices.qrcode.ScanResultActivity;

public class ScanResultRunnable implements Runnable {
    public final ScanResultActivity.SaveDeviceTask callback;

    @Override
    public void run() {
        ScanResultActivity.notifyAddFinished(this.callback.activity, ScanResultActivity.SaveDeviceTask.getDelay(callback));
    }

    public ScanResultRunnable(ScanResultActivity.SaveDeviceTask rs) {
        this.callback = rs;
    }
}
