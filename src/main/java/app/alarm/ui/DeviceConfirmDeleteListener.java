/*
 * Deletes a device after the user confirms: SwitchStatusFunc removes it off the main thread,
 * ShowProgressAction shows a dialog first, and SwitchResultSubscriber handles the outcome.
 */
package app.alarm.ui;

import android.content.DialogInterface;

import app.device.model.DeviceInfo;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeviceConfirmDeleteListener implements DialogInterface.OnClickListener {
    public final ItemLongClickListener owner;
    public final DeviceInfo alarm;

    public DeviceConfirmDeleteListener(ItemLongClickListener itemLongClickListener, int itemPosition) {
        this.owner = itemLongClickListener;
        this.alarm = AlarmFragment.getAdapter(itemLongClickListener.fragment).getItem(itemPosition);
    }

    /**
     * subscribeOn(mainThread) makes the progress action run on the UI thread; the removal runs on
     * an io thread, and the result returns to the main thread.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        // The item is the one shown at the long press, even if a refresh has reordered the list
        // since.
        Observable.just(alarm).doOnSubscribe(new ShowProgressAction(this)).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io()).map(new SwitchStatusFunc(this)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SwitchResultSubscriber(this));
    }
}
