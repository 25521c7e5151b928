package app.alarm.ui;

import android.content.DialogInterface;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeviceConfirmDeleteListener implements DialogInterface.OnClickListener {
    public final ItemLongClickListener owner;
    public final int position;

    public DeviceConfirmDeleteListener(ItemLongClickListener itemLongClickListener, int itemPosition) {
        this.owner = itemLongClickListener;
        this.position = itemPosition;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        // The item is fetched when confirm is tapped, using the position captured at the long
        // press.
        Observable.just(AlarmFragment.getAdapter(owner.fragment).getItem(position)).doOnSubscribe(new ShowProgressAction(this)).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io()).map(new SwitchStatusFunc(this)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SwitchResultSubscriber(this));
    }
}
