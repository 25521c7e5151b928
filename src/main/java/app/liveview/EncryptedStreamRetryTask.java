/*
 * Runs on its own thread to find the device whose timestamp equals the given stream id and save it
 * back through the device manager with device flags set to 1.
 */
package app.liveview;

import app.device.api.DeviceDetail;
import app.device.manager.DeviceManager;

import java.util.List;

public class EncryptedStreamRetryTask implements Runnable {
    public final long streamId;
    /** Owner */
    public final LiveViewControl owner;

    public EncryptedStreamRetryTask(LiveViewControl owner, long data) {
        this.owner = owner;
        streamId = data;
    }

    /**
     * Scans the whole device list; only the first match is changed, and nothing happens when no
     * timestamp matches.
     */
    public void run() {
        List<DeviceDetail> allDevices = DeviceManager.getInstance().getDevices();
        // 遍历所有设备
        for (DeviceDetail d : allDevices) {
            if (d.getTimestamp() == streamId) {
                d.setDeviceFlags(1);
                DeviceManager.getInstance().updateDevice(d, false);
                break;
            }
        }
    }
}
