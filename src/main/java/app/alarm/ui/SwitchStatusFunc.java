/*
 * Mapping step of the delete chain, run on an io thread: it passes the manager's removeMessage
 * result straight through as the Boolean the subscriber checks.
 */
package app.alarm.ui;

import rx.functions.Func1;

import app.alarm.message.CloudMessageManager;
import app.device.model.DeviceInfo;

public class SwitchStatusFunc implements Func1<DeviceInfo, Boolean> {
    public final DeviceConfirmDeleteListener owner;

    public SwitchStatusFunc(DeviceConfirmDeleteListener deviceConfirmDeleteListener) {
        this.owner = deviceConfirmDeleteListener;
    }

    @Override
    public Boolean call(DeviceInfo deviceInfo) {
        return CloudMessageManager.getInstance().removeMessage(deviceInfo);
    }
}
