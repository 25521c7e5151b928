/*
 * Live view entry of the linkage dialog. It dismisses the dialog, then either shows a toast for a
 * missing device or channel, or builds a one-element MemoryChannel list. It then replaces the
 * live-view channel set with that list and asks the RootActivity page manager to show live view.
 */
package app.alarm.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import app.channel.cache.MemoryChannelManager;
import app.device.api.DeviceBase;
import app.device.api.DeviceDetail;
import app.device.model.channel.AlarmChannel;
import app.ui.widget.ToastHelper;
import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.entity.MemoryChannel;
import com.NORLEFEN.NVMS7000.ui.control.main.RootActivity;

import java.util.ArrayList;

/**
 * 观看视频点击
 */

public class LiveViewClickListener implements View.OnClickListener {
    public final AlarmLinkageClickListener linkageListener;
    public final Dialog dialog;
    public final DeviceBase device;
    public final AlarmChannel channel;

    public LiveViewClickListener(AlarmLinkageClickListener linkageListener, Dialog dialog, DeviceBase device, AlarmChannel channel) {
        this.linkageListener = linkageListener;
        this.dialog = dialog;
        this.device = device;
        this.channel = channel;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        // A missing device shows kDeviceNotExist. A found device with a missing channel shows
        // kOblatixErrorNoChannel.
        if (device == null || channel == null) {
            ToastHelper.showToast(device == null ? linkageListener.adapter.context : linkageListener.adapter.context,
                    device == null ? R.string.kDeviceNotExist : R.string.kOblatixErrorNoChannel, Toast.LENGTH_SHORT);
        } else {
            MemoryChannel result;

            ArrayList<MemoryChannel> channels;


            // DeviceDetail channels get 0 as the first argument and a null address. All other
            // devices get 1 and their getAddress value.
            if (device instanceof DeviceDetail) {
                result = new MemoryChannel(0, channel.getDeviceId(), null, channel.getChannelType(), channel.getChannelNo(), 0);
                channels = new ArrayList<>();

            } else {
                result = new MemoryChannel(1, channel.getDeviceId(), device.getAddress(),
                        channel.getChannelType(), channel.getChannelNo(), 0);
                channels = new ArrayList<MemoryChannel>();

            }
            channels.add(result);
            // replaceAll leaves this alarm's channel as the only live-view channel before the page
            // switch that follows.
            MemoryChannelManager.getInstance().replaceAll(channels);

            ((RootActivity) linkageListener.adapter.context).getPageManager().showLiveView();
        }
    }
}
