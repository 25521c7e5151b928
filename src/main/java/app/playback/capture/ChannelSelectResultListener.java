/*
 * Turns a tapped channel row into a channel record bound to the currently selected window, then
 * closes the single channel screen and reports the choice through the activity result.
 */
package app.playback.capture;

import android.app.Activity;
import android.content.Intent;

import com.NORLEFEN.NVMS7000.entity.MemoryChannel;
import com.NORLEFEN.NVMS7000.entity.PlaybackMemoryChannel;
import com.NORLEFEN.NVMS7000.ui.control.play.SingleChannelActivity;

import app.channel.adapter.ChannelListAdapter;
import app.channel.cache.PlaybackChannelManager;
import app.ui.list.item.ChannelInfo;

public class ChannelSelectResultListener implements ChannelListAdapter.ChannelClickCallback{
    public final SingleChannelActivity activity;
    public ChannelSelectResultListener(SingleChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChannelClick(ChannelInfo item) {
        // play type 1 hands the channel back to the caller, otherwise it is stored for playback
        if (SingleChannelActivity.getPlayType(activity) == 1) {
            MemoryChannel channel = new MemoryChannel(item.getType(),
                    item.getTimestamp(),
                    item.getAddress(),
                    item.getPosition(),
                    item.getChannelNo(), SingleChannelActivity.getSelectedWindowSerial(activity));
            Intent resultIntent = new Intent();
            // The record travels under the extra key selected_channel with the custom result code
            // 444, so the receiving side must match both.
            resultIntent.putExtra("selected_channel", channel);
            activity.setResult(444, resultIntent);
        } else {
            PlaybackMemoryChannel channel = new PlaybackMemoryChannel(item.getType(),
                    item.getTimestamp(),
                    item.getAddress(),
                    item.getPosition(),
                    item.getChannelNo(), SingleChannelActivity.getSelectedWindowSerial(activity));
            // Here the intent carries nothing back. The channel is added to or updated in the
            // manager, and RESULT_OK only signals success.
            PlaybackChannelManager.getInstance().addOrUpdateChannel(channel);
            activity.setResult(Activity.RESULT_OK);
        }
        // Both branches end the screen, so each tap selects at most one channel.
        activity.finish();
    }
}
