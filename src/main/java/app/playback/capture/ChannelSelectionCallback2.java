/*
 * Reacts to selection events from the channel popup's list. It warns when the selection limit is
 * hit and opens a delete dialog on long-pressed groups. When a device or a group gets checked, it
 * gathers the matching channel details and posts a picture download for them to the main thread.
 * The two posted runnables differ only in whether they request by device or by group number.
 */
package app.playback.capture;

import com.NORLEFEN.NVMS7000.R;

import java.util.ArrayList;

import app.channel.adapter.ChannelSelectListener;
import app.device.api.DeviceDetail;
import app.device.manager.DeviceManager;
import app.playback.source.PlaybackSource;
import app.ui.list.item.ChannelGroup;
import app.ui.list.item.ChannelInfo;
import app.ui.list.item.DeviceInfo;
import app.ui.list.model.CheckableItem;
import app.ui.widget.ToastHelper;
import com.NORLEFEN.NVMS7000.app.CustomApplication;

public class ChannelSelectionCallback2 implements ChannelSelectListener {
        public final ChannelPopup outer;

        public ChannelSelectionCallback2(ChannelPopup outer) {
            this.outer = outer;
        }

        @Override
        public void onLimitReached(int maxCount) {
            // the stock message carries a fixed limit; put the actual one in its place
            String msg = this.outer.parent.getContext().getResources().getString(R.string.kSelectTooManyChannels).replace("32", ""+maxCount);
            // Mode 1 keeps the general message. Mode 2 swaps in the up-to-four message with its 4
            // replaced, so a limit of 16 puts 16 there. Any other mode keeps the initial text.
            switch (this.outer.playMode) {
                case 1:
                    msg = this.outer.parent.getContext().getResources().getString(R.string.kSelectTooManyChannels).replace("32", ""+maxCount);
                    break;
                case 2:
                    msg = this.outer.parent.getContext().getResources().getString(R.string.kSelectUpTo4Channels).replace("4", ""+maxCount);
                    break;
            }
            ToastHelper.showToastWithDelay(this.outer.parent.getContext(), msg, 2000);
        }

        @Override
        public void onChildSelected(CheckableItem item) {
        }

        @Override
        public void onGroupLongClick(ChannelGroup item) {
            // Deleting a group is offered only in mode 1 on tab 1; anywhere else a long press does
            // nothing.
            if (this.outer.playMode == 1 && this.outer.tabIndex == 1) {
                this.outer.buildDeleteDialog(item).show();
            }
        }

        @Override
        public void onGroupSelectChanged(boolean checked, CheckableItem item) {
            // Unchecking starts nothing; only a newly checked item leads to a download.
            if (checked) {
                ArrayList channels = new ArrayList<>();
                if (item instanceof DeviceInfo) {
                    DeviceInfo device = (DeviceInfo) item;
                    // Only local device types are looked up. For any other device type the list
                    // stays empty and nothing is posted.
                    if (device.getDeviceType() == PlaybackSource.DEVICE_LOCAL || device.getDeviceType() == PlaybackSource.DEVICE_LOCAL_SINGLE_CHANNEL) {
                        DeviceDetail deviceDetail = DeviceManager.getInstance().findDevice(device.getDeviceNumber());
                        // A device missing from the manager adds no channels.
                        if (deviceDetail != null) {
                            channels.addAll(deviceDetail.getEnabledChannels());
                        }
                    }
                    if (!channels.isEmpty()) {
                        CustomApplication.getInstance().getMainHandler().post(new ChannelListPostRunnable(this, channels));
                        return;
                    }
                    // A device item never falls through to the group branch, whether or not a job
                    // was posted.
                    return;
                }
                if (item instanceof ChannelGroup) {
                    ChannelGroup group = (ChannelGroup) item;
                    for (ChannelInfo channel : group.getChannels()) {
                        // Only members of type 0 are resolved: the member's timestamp finds the
                        // device, and its position and channel number find the channel. Members
                        // whose device or channel cannot be found are skipped.
                        if (channel.getType() == 0) {
                            DeviceDetail deviceDetail = DeviceManager.getInstance().findDevice(channel.getTimestamp());
                            if (deviceDetail != null) {
                                app.device.model.channel.ChannelInfo channelInfo = deviceDetail.findChannel(channel.getPosition(), channel.getChannelNo());
                                if (channelInfo != null) {
                                    channels.add(channelInfo);
                                }
                            }
                        }
                    }
                    if (!channels.isEmpty()) {
                        // The group travels with the job so the download request carries its group
                        // number.
                        CustomApplication.getInstance().getMainHandler().post(new DeviceChannelPostRunnable(this, channels, group));
                    }
                }
            }
        }
    }
