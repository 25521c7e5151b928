/*
 * Turns a channel picked in a TimeSelectPopup into a MemoryChannel tied to the selected play
 * window, then starts playing it. In multi mode the picked channel replaces every remembered
 * channel, and the STOP_ALL state on both toolbars and on the snapshot controller is cleared.
 * Otherwise any remembered entry that matches the channel is stopped first, and the channel is
 * added to the memory list after play starts.
 */
package app.liveview;

import app.channel.cache.MemoryChannelManager;
import app.playback.capture.TimeSelectPopup;
import app.ui.list.item.ChannelInfo;
import com.NORLEFEN.NVMS7000.entity.MemoryChannel;
import com.NORLEFEN.NVMS7000.ui.component.Toolbar;

import java.util.ArrayList;

/**
 * 选择通道
 *
 */
public class ChannelSelectListener implements TimeSelectPopup.OnItemSelectListener {

    public final LiveViewFragment fragment;

    public ChannelSelectListener(LiveViewFragment ref) {
        fragment = ref;
    }

    @Override
    public void onItemSelected(ChannelInfo item) {
        // A selected play item must exist, because its container supplies the window serial stored
        // with the channel.
        PlayItem playItem = LiveViewFragment.getChannelManagerOf(fragment).getSelectedItem();
        MemoryChannel channel = new MemoryChannel(item.getType(), item.getTimestamp(), item.getAddress(), item.getPosition(), item.getChannelNo(), playItem.getContainer().getWindowSerial());
        if (LiveViewFragment.isMultiModeOf(fragment)) {
            ArrayList<MemoryChannel> channels = new ArrayList<>();
            channels.add(channel);
            MemoryChannelManager.getInstance().replaceAll(channels);
            LiveViewFragment.getChannelManagerOf(fragment).play(LiveViewFragment.getChannelManagerOf(fragment).getSelectedItem(), channel, false);
            LiveViewFragment.getToolbarOf(fragment).getPortraitToolbar().setItemSelected(Toolbar.ActionType.STOP_ALL, false);
            LiveViewFragment.getToolbarOf(fragment).getLandscapeToolbar().setItemSelected(Toolbar.ActionType.STOP_ALL, false);
            LiveViewFragment.getSnapshotController(fragment).setAllStopped(false);
            return;
        }
        // When the memory list already holds a match for the new channel, that entry's playback is
        // stopped before the selected window starts playing.
        MemoryChannel existing = MemoryChannelManager.getInstance().findChannel(channel);
        if (existing != null) {
            LiveViewFragment.getChannelManagerOf(fragment).stopChannel(existing);
        }
        LiveViewFragment.getChannelManagerOf(fragment).play(playItem, channel, false);
        MemoryChannelManager.getInstance().addChannel(channel);
    }
}
