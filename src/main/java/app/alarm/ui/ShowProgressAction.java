/*
 * Subscribe-time step of the delete chain: it creates a loading dialog and stores it in the
 * fragment, where SwitchResultSubscriber later dismisses it; list clicks stay enabled.
 */
package app.alarm.ui;

import rx.functions.Action0;

import app.ui.helper.DeviceInfoHelper;

public class ShowProgressAction implements Action0 {
    public final DeviceConfirmDeleteListener owner;

    public ShowProgressAction(DeviceConfirmDeleteListener deviceConfirmDeleteListener) {
        this.owner = deviceConfirmDeleteListener;
    }

    @Override
    public void call() {
        AlarmFragment.setDialog(owner.owner.fragment, DeviceInfoHelper.createLoadingDialog(owner.owner.fragment.getRootActivity(), false, false));
    }
}
