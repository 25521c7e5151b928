/*
 * Subscribe-time step of the device-status chain: it disables list clicks so no second tap starts
 * another request, and stores a new loading dialog in the fragment for DeviceSelectSubscriber to
 * dismiss.
 */
package app.alarm.ui;

import rx.functions.Action0;

import app.ui.helper.DeviceInfoHelper;

public class ShowLoadingAction implements Action0 {
    public final DeviceItemClickListener listener;

    public ShowLoadingAction(DeviceItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void call() {
        AlarmFragment.getAlarmListView(listener.fragment).setClickable(false);
        AlarmFragment.setDialog(listener.fragment, DeviceInfoHelper.createLoadingDialog(listener.fragment.getRootActivity(), false, false));
    }
}
