/*
 * Playback entry of the linkage dialog. It dismisses the dialog and, when both device and channel
 * exist, builds one PlaybackMemoryChannel around the alarm's getLastSeen value. It then stores
 * that channel in PlaybackChannelManager and switches the RootActivity to the playback menu;
 * otherwise it shows a toast.
 */
package app.alarm.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import app.channel.cache.PlaybackChannelManager;
import app.device.api.DeviceBase;
import app.device.api.DeviceDetail;
import app.device.model.channel.AlarmChannel;
import app.ui.main.listener.MenuType;
import app.ui.widget.ToastHelper;
import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.entity.PlaybackMemoryChannel;
import com.NORLEFEN.NVMS7000.ui.control.main.RootActivity;

import java.util.ArrayList;

/**
 * 视频回放
 */

public class PlaybackClickListener implements View.OnClickListener {
    public final AlarmLinkageClickListener linkageListener;
    public final DeviceBase device;
    public final AlarmChannel channel;
    public final Dialog dialog;

    public PlaybackClickListener(AlarmLinkageClickListener linkageListener, Dialog dialog, DeviceBase device, AlarmChannel channel) {
        this.linkageListener = linkageListener;
        this.dialog = dialog;
        this.device = device;
        this.channel = channel;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        if (device != null && channel != null) {
            PlaybackMemoryChannel result;
            long timeNow;
            ArrayList<PlaybackMemoryChannel> playbackChannels;
            if (device instanceof DeviceDetail) {
                playbackChannels = new ArrayList<>();

                // The window starts 30000 before and ends 150000 after getLastSeen, in the same
                // units. For example, 1000000 gives 970000 to 1150000.
                timeNow = linkageListener.alarm.getLastSeen();

                // DeviceDetail devices use 0 as the first argument and all others use 1. Both
                // branches pass the device's timestamp and address.
                result = new PlaybackMemoryChannel(
                        0,
                        device.getTimestamp(),
                        device.getAddress(),
                        channel.getChannelType(),
                        channel.getChannelNo(), 0, timeNow - 30000, timeNow + 150000);
            } else {
                playbackChannels = new ArrayList<>();

                timeNow = linkageListener.alarm.getLastSeen();
                result = new PlaybackMemoryChannel(
                        1,
                        device.getTimestamp(),
                        device.getAddress(),
                        channel.getChannelType(),
                        channel.getChannelNo(), 0, timeNow - 30000, timeNow + 150000);
            }

            playbackChannels.add(result);
            // The channel list must be set before the menu switch that follows, so playback opens
            // on this alarm's channel.
            PlaybackChannelManager.getInstance().setChannels(playbackChannels);

            ((RootActivity) linkageListener.adapter.context).getPageManager().switchMenu(MenuType.MENU_PLAYBACK);
        } else {
            // The same toast choice as live view: kDeviceNotExist for a null device,
            // kOblatixErrorNoChannel for a null channel.
            ToastHelper.showToast(device == null ? linkageListener.adapter.context : linkageListener.adapter.context,
                    device == null ? R.string.kDeviceNotExist : R.string.kOblatixErrorNoChannel, Toast.LENGTH_SHORT);
        }
    }
}
