/*
 * Finds the first device whose timestamp equals channelId, sets its flags to 1, and saves it with
 * false as the second argument. Only the first match is changed, and without a match nothing is
 * saved.
 */
package app.playback.control;

import app.device.api.DeviceDetail;
import app.device.manager.DeviceManager;

import java.util.Iterator;
import java.util.List;

public class StopChannelTask implements Runnable {

	public final long channelId;
	public final PlaybackStateListener holder;

	public StopChannelTask(PlaybackStateListener holder, long channelId2) {
		this.holder = holder;
		this.channelId = channelId2;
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
