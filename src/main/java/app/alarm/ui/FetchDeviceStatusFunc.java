/*
 * Runs on an io thread to mark a device's alarms as read on the server, returning null on success
 * or the registry's current error on failure.
 */
package app.alarm.ui;

import rx.functions.Func1;

import app.account.impl.CloudMessageBusiness;
import app.alarm.message.CloudMessageManager;
import app.device.model.DeviceInfo;
import frame.gaia.error.ErrorPair;
import frame.gaia.error.ErrorRegistry;

public class FetchDeviceStatusFunc implements Func1<DeviceInfo, ErrorPair> {
    public final DeviceItemClickListener listener;

    public FetchDeviceStatusFunc(DeviceItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ErrorPair call(DeviceInfo deviceInfo) {
        // On success the device is also set online and unread counts are reloaded before null is
        // returned.
        if (CloudMessageBusiness.getInstance().markAlarmRead(deviceInfo)) {
            deviceInfo.setOnline(true);
            CloudMessageManager.getInstance().loadUnread(true);
            return null;
        }
        return ErrorRegistry.getCurrentError();
    }
}
