/*
 * Receives finished channel picture downloads, writes the new name and picture file into the
 * matching row of the channel popup, and refreshes only that row. Device results update the device
 * list on tab 0, and group results update the group list on tab 1. Results that arrive while the
 * popup is hidden, or for a tab that is not shown, are dropped.
 */
package app.playback.capture;

import android.net.Uri;

import java.util.List;

import app.business.media.ChannelPictureDownloader;
import app.ui.list.item.ChannelGroup;
import app.ui.list.item.ChannelInfo;
import app.ui.list.item.DeviceInfo;
import app.playback.source.PlaybackSource;

public class ChannelUpdateListener implements ChannelPictureDownloader.DownloadListener {
        public final ChannelPopup outer;

        public ChannelUpdateListener(ChannelPopup outer) {
            this.outer = outer;
        }

        @Override
        public void onResult(app.device.model.channel.ChannelInfo info, boolean isDevice, long channelId) {
            if (!this.outer.isPopupShowing()) {
                return;
            }
            // adapter position of the row being looked at
            int index = 0;
            if (isDevice) {
                if (this.outer.tabIndex != 0) {
                    return;
                }
                for (DeviceInfo device : (List<DeviceInfo>) this.outer.channelItems) {
                    // A cloud device ends the search at once, so devices listed after it are never
                    // matched.
                    if (device.getDeviceType() == PlaybackSource.DEVICE_CLOUD || device.getDeviceType() == PlaybackSource.DEVICE_CLOUD_SINGLE_CHANNEL) {
                        return;
                    }
                    // The device header takes a slot before its channels are counted. For example,
                    // a match on the second channel of the first device notifies position 2.
                    index++;
                    if (device.getDeviceNumber() == info.getDeviceId()) {
                        for (ChannelInfo channel: device.getChannels()) {
                            if (info.getPosition() == channel.getPosition() && info.getChannelNo() == channel.getChannelNo()) {
                                channel.setName(info.getName());
                                channel.setImageUri(Uri.parse("file://" + info.getPicturePath()));
                                this.outer.channelAdapter.notifyItemChanged(index);
                                return;
                            }
                            index++;
                        }
                        continue;
                    }
                }
                return;
            }
            if (this.outer.tabIndex != 1) {
                return;
            }
            for (ChannelGroup group : (List<ChannelGroup>) this.outer.deviceItems) {
                index++;
                // Groups are matched by the number sent with the result, and each group header is
                // counted before its channels in the same way as above.
                if (group.getGroupNumber() != channelId) {
                    continue;
                }
                for (ChannelInfo channel : group.getChannels()) {
                    // A member matches only if it is of type 0, its timestamp equals the device
                    // id, and its position and channel number agree.
                    if (channel.getType() == 0 && info.getDeviceId() == channel.getTimestamp() && info.getPosition() == channel.getPosition() && info.getChannelNo() == channel.getChannelNo()) {
                        channel.setName(info.getName());
                        channel.setImageUri(Uri.parse("file://" + info.getPicturePath()));
                        this.outer.deviceAdapter.notifyItemChanged(index);
                        return;
                    }
                    index++;
                }
            }
        }
    }
