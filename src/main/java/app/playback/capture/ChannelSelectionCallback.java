/*
 * Reacts to selection events from the multi-channel activity's channel list. Selecting a local
 * device or a favorite group gathers the matching channel records from the device manager and
 * posts a picture-download task to the main handler. A long press on a group opens the delete
 * dialog only in one play type and display mode. Reaching the selection limit shows a toast with
 * the limit written into the message. Child selection does nothing.
 */
package app.playback.capture;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.control.play.MutiChannelActivity;

import java.util.ArrayList;

import com.NORLEFEN.NVMS7000.app.CustomApplication;
import app.device.api.DeviceDetail;
import app.device.manager.DeviceManager;
import app.ui.widget.ToastHelper;
import app.channel.adapter.ChannelSelectListener;
import app.ui.list.model.CheckableItem;
import app.ui.list.item.ChannelGroup;
import app.ui.list.item.ChannelInfo;
import app.ui.list.item.DeviceInfo;
import app.playback.source.PlaybackSource;

public class ChannelSelectionCallback implements ChannelSelectListener {

    public final MutiChannelActivity activity;

    public ChannelSelectionCallback(MutiChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChildSelected(CheckableItem item) {
    }

    @Override
    public void onGroupLongClick(ChannelGroup item) {
        // A long press offers deletion only when playType is 0 and displayMode is 1; in any other
        // state it does nothing.
        if (activity.playType == 0 && activity.displayMode == 1) {
            activity.buildDeleteDialog(item).show();
        }
    }

    @Override
    public void onGroupSelectChanged(boolean selected, CheckableItem item) {
        // Deselecting starts no loading; only a newly selected item leads to a picture download.
        if (!selected) {
            return;
        }
        ArrayList channelList = new ArrayList();
        if (item instanceof DeviceInfo) {
            DeviceInfo device = (DeviceInfo) item;
            // Only the two local device types are expanded into their enabled channels; any other
            // device type leaves the list empty.
            if (device.getDeviceType() == PlaybackSource.DEVICE_LOCAL || device.getDeviceType() == PlaybackSource.DEVICE_LOCAL_SINGLE_CHANNEL) {
                DeviceDetail deviceDetail = DeviceManager.getInstance().findDevice(device.getDeviceNumber());
                if (deviceDetail != null) {
                    channelList.addAll(deviceDetail.getEnabledChannels());
                }
            }
            // An unknown device number or a device with no enabled channels leaves the list empty,
            // and then no task is posted.
            if (!channelList.isEmpty()) {
                CustomApplication.getInstance().getMainHandler().post(new ChannelLoadRunnable(this, channelList));
            }
        } else if (item instanceof ChannelGroup) {
            ChannelGroup group = (ChannelGroup) item;
            for (ChannelInfo ch : group.getChannels()) {
                // Only entries of type 0 are resolved. For those, getTimestamp is used as the
                // device number, and getPosition with getChannelNo picks the channel on that
                // device.
                if (ch.getType() == 0) {
                    DeviceDetail deviceDetail = DeviceManager.getInstance().findDevice(ch.getTimestamp());
                    if (deviceDetail != null) {
                        app.device.model.channel.ChannelInfo channel = deviceDetail.findChannel(ch.getPosition(), ch.getChannelNo());
                        // Entries whose device or channel cannot be found are skipped, so the rest
                        // of the group still loads.
                        if (channel != null) {
                            channelList.add(channel);
                        }
                    }
                }
            }
            if (!channelList.isEmpty()) {
                CustomApplication.getInstance().getMainHandler().post(new FavoriteLoadRunnable(this, channelList, group));
            }
        }
    }

    @Override
    public void onLimitReached(int limit) {
        // String.replace swaps every literal "32" in the text for the limit. For example, a limit
        // of 16 turns each "32" into "16".
        String msg = activity.contentLayout.getContext().getResources().getString(R.string.kSelectTooManyChannels).replace("32", new StringBuilder().append("").append(limit).toString());
        int playType = activity.playType;
        // playType 0 and 1 each choose their own message, with "4" replaced for type 1; any other
        // value keeps the message built above.
        if (playType != 0) {
            if (playType == 1) {
                msg = activity.contentLayout.getContext().getResources().getString(R.string.kSelectUpTo4Channels).replace("4", new StringBuilder().append("").append(limit).toString());
            }
        } else {
            msg = activity.contentLayout.getContext().getResources().getString(R.string.kSelectTooManyChannels).replace("32", new StringBuilder().append("").append(limit).toString());
        }
        ToastHelper.showToastWithDelay(activity.contentLayout.getContext(), msg, 2000);
    }
}
