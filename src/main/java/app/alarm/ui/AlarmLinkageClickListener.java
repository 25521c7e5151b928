/*
 * Handles a tap on an alarm row's link icon. It opens a dialog with live view, playback and cancel
 * entries for one alarm. It resolves the alarm's device and channel from one of two device
 * managers, chosen by the alarm's source. It then marks the alarm read: directly when a local
 * DeviceDetail was found, otherwise through a background LinkageTask.
 */
package app.alarm.ui;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.alarm.message.CloudMessageManager;
import app.device.api.Device;
import app.device.api.DeviceBase;
import app.device.api.DeviceDetail;
import app.device.model.DeviceInfo;
import app.device.model.channel.AlarmChannel;
import app.ui.widget.CommonDialog;
import com.NORLEFEN.NVMS7000.R;

/**
 * 联动点击
 */
public class AlarmLinkageClickListener implements View.OnClickListener {

    /**
     * Source of the context for every dialog and toast, and the adapter that is redrawn once the
     * alarm is marked read.
     */
    public final AlarmListAdapter adapter;
    public final DeviceInfo alarm;

    public AlarmLinkageClickListener(AlarmListAdapter alarmListAdapter, DeviceInfo alarm) {
        this.adapter = alarmListAdapter;
        this.alarm = alarm;
    }

    @Override
    public void onClick(View v) {
        LayoutInflater inflater = LayoutInflater.from(adapter.context);
        View root = inflater.inflate(R.layout.alarm_linkage_dialog, null);
        TextView infoText = (TextView) root.findViewById(R.id.alarm_linkage_describle_textview);
        // For getIpAddress "cam", getModel "m1" and getVersion "v2", the header reads
        // "cam-m1[v2]".
        infoText.setText(String.format("%s-%s[%s]", alarm.getIpAddress(),
                alarm.getModel(), alarm.getVersion()));
        CommonDialog.Builder builder = new CommonDialog.Builder(adapter.context);
        builder.setCancelable2(true);
        builder.setCustomContent(root);
        Dialog dialog = builder.create();

        TextView liveViewText = (TextView) root.findViewById(R.id.alarm_linkage_liveview_textview);
        TextView playbackText = (TextView) root.findViewById(R.id.alarm_linkage_playback_textview);
        TextView cancelText = (TextView) root.findViewById(R.id.alarm_linkage_cancel_textview);
        DeviceBase deviceBase;
        AlarmChannel channel;

        // LOCALDEVICE alarms are looked up in app.device.manager.DeviceManager and their channel
        // is found with findChannelByIndex. All other alarms use app.device.DeviceManager and
        // findItem. If no device is found, the channel is also null.
        if (alarm.getSource() == DeviceInfo.DeviceSource.LOCALDEVICE) {
            DeviceDetail device = app.device.manager.DeviceManager.getInstance().findDevice(alarm.getFirmwareVersion());
            deviceBase = device;
            channel = device == null ? null : device.findChannelByIndex(alarm.getPort());

        } else {
            Device device = app.device.DeviceManager.getInstance().findDevice(alarm.getFirmwareVersion());
            deviceBase = device;
            channel = device == null ? null : device.findItem(alarm.getPort());

        }
        // The three listeners each hold the dialog so they can dismiss it. Null device or channel
        // values are passed through, and the listeners turn them into toasts.
        liveViewText.setOnClickListener(new LiveViewClickListener(this, dialog, deviceBase, channel));
        playbackText.setOnClickListener(new PlaybackClickListener(this, dialog, deviceBase, channel));
        cancelText.setOnClickListener(new CancelClickListener(this, dialog));


        dialog.show();

        // True only when the local lookup found a device. A null device from either branch takes
        // the LinkageTask path. The task runs on the thread pool so it does not wait behind other
        // serial AsyncTasks.
        if (deviceBase instanceof DeviceDetail) {
            alarm.setOnline(true);
            CloudMessageManager.getInstance().loadUnread(false);
            adapter.notifyDataSetChanged();
        } else {
            new LinkageTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

}
