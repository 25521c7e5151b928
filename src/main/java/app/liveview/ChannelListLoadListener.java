/*
 * Receives the channel list produced by a ChannelPopup and hands it to
 * LiveViewFragment.restoreChannels for the fragment it was built with.
 */
package app.liveview;

import app.playback.capture.ChannelPopup;
import app.ui.list.item.ChannelInfo;

import java.util.List;

/**
 * 加载通道列表
 *
 */
public class ChannelListLoadListener implements ChannelPopup.ResultCallback<ChannelInfo> {

    public final LiveViewFragment fragment;

    public ChannelListLoadListener(LiveViewFragment ref) {
        fragment = ref;
    }

    @Override
    public void onResult(List<ChannelInfo> items) {
        LiveViewFragment.restoreChannels(fragment, items);
    }
}
