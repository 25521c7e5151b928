/*
 * Receives each finished channel picture from the downloader and updates the matching row in the
 * list the activity is showing. Device results are looked up among the device list's devices, and
 * favorite results within the favorite group with the given number. The row that is found gets the
 * channel's name and a file URI for the picture, and only that adapter position is notified.
 */
package app.playback.capture;

import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.NORLEFEN.NVMS7000.ui.control.play.MutiChannelActivity;

import app.business.media.ChannelPictureDownloader;
import app.ui.list.item.ChannelGroup;
import app.ui.list.item.ChannelInfo;
import app.ui.list.item.DeviceInfo;
import app.playback.source.PlaybackSource;

public class PlaybackFileCallback implements ChannelPictureDownloader.DownloadListener {

    public final MutiChannelActivity activity;

    public PlaybackFileCallback(MutiChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(app.device.model.channel.ChannelInfo info, boolean isDevice, long groupNumber) {
        // flat adapter position: one row per group header plus the rows of the matching group
        int position = 0;
        RecyclerView.Adapter adapter;
        // Device results apply only in displayMode 0 and favorite results only in displayMode 1; a
        // result for a list that is not on screen is dropped.
        if (isDevice) {
            if (activity.displayMode != 0) {
                return;
            }
            for (DeviceInfo device : activity.devices) {
                if (device.getDeviceType() != PlaybackSource.DEVICE_CLOUD
                        && device.getDeviceType() != PlaybackSource.DEVICE_CLOUD_SINGLE_CHANNEL) {
                    position++;
                    // A device that does not match adds only its header row, not its channel rows.
                    // Example: devices A and B, with a result for B's second channel. A's header
                    // gives 1, B's header 2, B's first channel 3, so item 3 is notified.
                    if (device.getDeviceNumber() != info.getDeviceId()) {
                        continue;
                    }
                    for (ChannelInfo item : device.getChannels()) {
                        if (info.getType() == item.getPosition() && info.getChannelNo() == item.getChannelNo()) {
                            item.setName(info.getName());
                            item.setImageUri(Uri.parse("file://" + info.getPicturePath()));
                            adapter = activity.adapter;
                            adapter.notifyItemChanged(position);
                            return;
                        }
                        position++;
                    }
                    continue;
                }
                // the first cloud device ends the search
                return;
            }
            return;
        }
        if (activity.displayMode != 1) {
            return;
        }
        // Same counting as for devices. A non-matching group adds one for its header, and within
        // the matching group each earlier channel adds one.
        for (ChannelGroup group : activity.favorites) {
            position++;
            if (group.getGroupNumber() != groupNumber) {
                continue;
            }
            for (ChannelInfo item : group.getChannels()) {
                // Favorite entries also compare the device id with getTimestamp, because one group
                // can hold channels from several devices.
                if (info.getDeviceId() == item.getTimestamp() && info.getType() == item.getPosition() && info.getChannelNo() == item.getChannelNo()) {
                    item.setName(info.getName());
                    item.setImageUri(Uri.parse("file://" + info.getPicturePath()));
                    adapter = activity.adapter2;
                    adapter.notifyItemChanged(position);
                    return;
                }
                position++;
            }
        }
    }
}
