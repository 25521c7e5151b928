/*
 * Confirms the channel selection in MutiChannelActivity. It reads the selected items from adapter
 * when displayMode is 0 or adapter2 when it is 1, and an empty selection shows a toast and keeps
 * the activity open. The items are converted in selection order either to MemoryChannel entries,
 * replaced into MemoryChannelManager with result code 222, or to PlaybackMemoryChannel entries,
 * stored in PlaybackChannelManager with RESULT_OK. The activity then finishes. Any other
 * displayMode returns without doing anything.
 */
package app.playback.capture;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.channel.cache.MemoryChannelManager;
import app.channel.cache.PlaybackChannelManager;
import app.ui.list.item.ChannelInfo;
import app.ui.widget.ToastHelper;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.entity.MemoryChannel;
import com.NORLEFEN.NVMS7000.entity.PlaybackMemoryChannel;
import com.NORLEFEN.NVMS7000.ui.control.play.MutiChannelActivity;

import java.util.ArrayList;
import java.util.List;

public class ConfirmSelectionListener implements View.OnClickListener {
    public final MutiChannelActivity activity;

    public ConfirmSelectionListener(MutiChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        List<ChannelInfo> items = new ArrayList<>();
        switch (this.activity.displayMode) {
            case 0:
                if(this.activity.adapter != null) {
                    items.addAll(this.activity.adapter.collectSelectedItems());
                }
                if(items.isEmpty()) {
                    ToastHelper.showToast(this.activity, R.string.kSelectAtLeastOneChannel, 2000);
                    return;
                }
                // play type 0 stores memory channels, any other stores playback channels
                if(this.activity.playType == 0) {
                    List<MemoryChannel> channels = new ArrayList<>();
                    // index records each item's zero-based order in the selection. For example,
                    // three selected channels get 0, 1 and 2.
                    int index = 0;
                    for(ChannelInfo item : items) {
                        channels.add(new MemoryChannel(item.getType(), item.getTimestamp(), item.getAddress(), item.getPosition(), item.getChannelNo(), index));
                        index++;
                    }
                    // The manager is cleared before replaceAll, so the stored set is exactly this
                    // selection.
                    MemoryChannelManager.getInstance().clearChannels();
                    MemoryChannelManager.getInstance().replaceAll(channels);
                    Intent intent = new Intent();
                    // This branch reports result code 222 with an empty intent, while the playback
                    // branch reports RESULT_OK with no intent, so the caller can tell the two
                    // apart by code.
                    this.activity.setResult(222, intent);
                } else {
                    int index = 0;
                    ArrayList<PlaybackMemoryChannel> channels = new ArrayList<>();
                    for(ChannelInfo item : items) {
                        channels.add(new PlaybackMemoryChannel(item.getType(), item.getTimestamp(), item.getAddress(), item.getPosition(), item.getChannelNo(), index));
                        index++;
                    }
                    PlaybackChannelManager.getInstance().setChannels(channels);
                    // The static flag is set before the result, so the caller sees it once the
                    // activity finishes.
                    MutiChannelActivity.loaded = true;
                    this.activity.setResult(Activity.RESULT_OK);
                }
                break;
            case 1:
                // This case mirrors case 0 but reads adapter2.
                List<ChannelInfo> items2 = new ArrayList<>();
                if(this.activity.adapter2 != null) {
                    items2.addAll(this.activity.adapter2.collectSelectedItems());
                }
                if(items2.isEmpty()) {
                    ToastHelper.showToast(this.activity, R.string.kSelectAtLeastOneChannel, 2000);
                    return;
                }
                if(this.activity.playType == 0) {
                    List<MemoryChannel> channels = new ArrayList<>();
                    int index = 0;
                    for(ChannelInfo item : items2) {
                        channels.add(new MemoryChannel(item.getType(), item.getTimestamp(), item.getAddress(), item.getPosition(), item.getChannelNo(), index));
                        index++;
                    }
                    MemoryChannelManager.getInstance().clearChannels();
                    MemoryChannelManager.getInstance().replaceAll(channels);
                    Intent intent = new Intent();
                    this.activity.setResult(222, intent);
                } else {
                    int index = 0;
                    ArrayList<PlaybackMemoryChannel> channels = new ArrayList<>();
                    for(ChannelInfo item : items2) {
                        channels.add(new PlaybackMemoryChannel(item.getType(), item.getTimestamp(), item.getAddress(), item.getPosition(), item.getChannelNo(), index));
                        index++;
                    }
                    PlaybackChannelManager.getInstance().setChannels(channels);
                    MutiChannelActivity.loaded = true;
                    this.activity.setResult(Activity.RESULT_OK);
                }
                break;
            default:
                // An unrecognised mode returns before finish, so the activity stays open.
                return;
        }
        this.activity.finish();
    }
}
