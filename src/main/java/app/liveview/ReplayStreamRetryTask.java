/*
 * Runs on its own thread to find the device whose timestamp equals the stream id, set its device
 * flags to 1 and save it through the device manager.
 */
package app.liveview;

import app.device.api.DeviceDetail;
import app.device.manager.DeviceManager;

import java.util.List;

public class ReplayStreamRetryTask implements Runnable {
    /** Owner */
    public final LiveViewControl owner;
    public final long streamId;

    public ReplayStreamRetryTask(LiveViewControl owner, long data) {
        this.owner = owner;
        streamId = data;
    }

    public void run() {
        List<DeviceDetail> devices = DeviceManager.getInstance().getDevices();

        // The loop stops at the first matching device; with no match nothing is updated.
        for (DeviceDetail d : devices) {
            if (d.getTimestamp() == streamId) {
                d.setDeviceFlags(1);
                DeviceManager.getInstance().updateDevice(d, false);
                break;
            }
        }
    }
}
