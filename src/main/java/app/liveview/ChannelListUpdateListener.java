/*
 * Passes a refreshed channel list from a ChannelPopup result to LiveViewFragment.restoreChannels,
 * the same path ChannelListLoadListener uses.
 */
package app.liveview;

import app.playback.capture.ChannelPopup;
import app.ui.list.item.ChannelInfo;

import java.util.List;

/**
 * 通道列表刷新监听
 *
 */
public class ChannelListUpdateListener implements ChannelPopup.ResultCallback<ChannelInfo> {

    public final LiveViewFragment fragment;

    public ChannelListUpdateListener(LiveViewFragment ref) {
        fragment = ref;
    }

    @Override
    public void onResult(List<ChannelInfo> items) {
        LiveViewFragment.restoreChannels(fragment, items);
    }
}
