/*
 * Finds the first device whose timestamp equals channelId, sets its flags to 1, and saves it with
 * false as the second argument. The loop breaks after the first match, and no match leaves every
 * device unchanged.
 */
package app.playback.control;

import app.device.api.DeviceDetail;
import app.device.manager.DeviceManager;

import java.util.Iterator;
import java.util.List;

public class StopChannelRetryTask implements Runnable {

	public final PlaybackStateListener holder;
	public final long channelId;

	public StopChannelRetryTask(PlaybackStateListener playbackStateListener, long cId) {
		this.holder = playbackStateListener;
		this.channelId = cId;
	}

	@Override
	public void run() {
		List<DeviceDetail> devices = DeviceManager.getInstance().getDevices();
		Iterator<DeviceDetail> iterator = devices.iterator();
		DeviceDetail detail;

		while (iterator.hasNext()) {
			detail = iterator.next();
			if (detail.getTimestamp() == channelId) {
				detail.setDeviceFlags(1);
				DeviceManager.getInstance().saveDevice(detail, false);
				break;
			}
		}
	}
}
