/*
 * Receives the result of FetchDeviceStatusFunc on the main thread: a null ErrorPair means success
 * and redraws the list, while a non-null one is described in a toast. Either way the stream ends,
 * list clicks are enabled again and the dialog that ShowLoadingAction stored in the fragment is
 * dismissed.
 */
package app.alarm.ui;

import android.widget.Toast;

import com.NORLEFEN.NVMS7000.R;

import rx.Subscriber;

import app.ui.widget.ToastHelper;
import app.logging.Logger;
import app.error.ErrorMessages;
import frame.gaia.error.ErrorPair;

public class DeviceSelectSubscriber extends Subscriber<ErrorPair> {
    public final DeviceItemClickListener listener;

    public DeviceSelectSubscriber(DeviceItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNext(ErrorPair errorPair) {
        if (errorPair != null) {
            ErrorMessages eMsg = ErrorMessages.getInstance();
            String strMsg = eMsg.describe(errorPair);
            ToastHelper.showToast(listener.fragment.getRootActivity(), strMsg, Toast.LENGTH_SHORT);
        } else {
            AlarmFragment.getAdapter(listener.fragment).notifyDataSetChanged();
        }
    }

    @Override
    public void onCompleted() {
        AlarmFragment.getAlarmListView(listener.fragment).setClickable(true);
        AlarmFragment.getDialog(listener.fragment).dismiss();
    }

    @Override
    public void onError(Throwable e) {
        // A thrown error skips onNext and onCompleted, so the same cleanup is repeated here before
        // the network hint is shown.
        AlarmFragment.getAlarmListView(listener.fragment).setClickable(true);
        AlarmFragment.getDialog(listener.fragment).dismiss();
        ToastHelper.showToast(listener.fragment.getRootActivity(), R.string.kPleaseCheckNetwork, Toast.LENGTH_SHORT);
        Logger.log("CustomLog", "RxJava Fail  " + e.getMessage());
    }
}
