/*
 * Handles taps on alarm-list rows by bringing an offline device online; taps on online devices,
 * and on sources other than the two checked, do nothing. A local device changes at once on the
 * main thread. The other source goes through an Rx chain: ShowLoadingAction, then
 * FetchDeviceStatusFunc on an io thread, then DeviceSelectSubscriber back on the main thread.
 */
package app.alarm.ui;

import android.view.View;
import android.widget.AdapterView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.alarm.message.CloudMessageManager;
import app.device.model.DeviceInfo;
import app.ui.main.click.BaseItemClickListener;

/**
 * item的点击事件
 */
public class DeviceItemClickListener extends BaseItemClickListener {
    public final AlarmFragment fragment;

    public DeviceItemClickListener(AlarmFragment alarmFragment) {
        this.fragment = alarmFragment;
    }

    @Override
    public void onItemClicked(AdapterView<?> adapterView, View view, int i, long l) {
        DeviceInfo device = AlarmFragment.getAdapter(fragment).getItem(i);
        if (device.isOnline()) {
            return;
        }

        if (device.getSource() == DeviceInfo.DeviceSource.LOCALDEVICE) {//只读将离线变为在线
            device.setOnline(true);
            CloudMessageManager.getInstance().loadUnread(false);
            AlarmFragment.getAdapter(fragment).notifyDataSetChanged();
        } else if (device.getSource() == DeviceInfo.DeviceSource.EZVIZDEVICE) {//需要重新请求服务器
            // subscribeOn(mainThread) keeps creation of the loading dialog on the UI thread.
            Observable.just(device).doOnSubscribe(new ShowLoadingAction(this)).subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(Schedulers.io()).map(new FetchDeviceStatusFunc(this)).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DeviceSelectSubscriber(this));
        }
    }
}
