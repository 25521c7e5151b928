/*
 * Handles the delete result on the main thread: false shows a network hint, and true refreshes the
 * list and reloads unread counts. The stored dialog is dismissed by whichever of completion or
 * error ends the stream.
 */
package app.alarm.ui;

import android.widget.Toast;

import com.NORLEFEN.NVMS7000.R;

import rx.Subscriber;

import app.alarm.message.CloudMessageManager;
import app.ui.widget.ToastHelper;
import app.logging.Logger;

public class SwitchResultSubscriber extends Subscriber<Boolean> {
    public final DeviceConfirmDeleteListener owner;

    public SwitchResultSubscriber(DeviceConfirmDeleteListener deviceConfirmDeleteListener) {
        this.owner = deviceConfirmDeleteListener;
    }

    @Override
    public void onNext(Boolean bResult) {
        if (!bResult) {
            ToastHelper.showToast(owner.owner.fragment.getRootActivity(), R.string.kPleaseCheckNetwork, Toast.LENGTH_SHORT);
        } else {
            AlarmFragment.refreshList(owner.owner.fragment);
            CloudMessageManager.getInstance().loadUnread(true);
        }
    }

    @Override
    public void onCompleted() {
        AlarmFragment.getDialog(owner.owner.fragment).dismiss();
    }

    @Override
    public void onError(Throwable e) {
        AlarmFragment.getDialog(owner.owner.fragment).dismiss();
        // Unlike the false result, an exception shows no toast and is only logged.
        Logger.log("CustomLog", "RxJava Fail  " + e.getMessage());
    }
}
