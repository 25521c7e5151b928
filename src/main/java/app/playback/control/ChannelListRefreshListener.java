/*
 * Does the same hand-off as ChannelListLoadListener. A ChannelPopup refresh result is passed
 * unchanged to saveMemoryChannels on the playback fragment, so both paths store channels the same
 * way.
 */
package app.playback.control;

import app.playback.capture.ChannelPopup;
import app.ui.list.item.ChannelInfo;

import java.util.List;

public class ChannelListRefreshListener implements ChannelPopup.ResultCallback<ChannelInfo> {
    public final PlaybackFragment playback;

    public ChannelListRefreshListener(PlaybackFragment playback) {
        this.playback = playback;
    }

    @Override
    public void onResult(List<ChannelInfo> value) {
        playback.saveMemoryChannels(value);
    }
}
