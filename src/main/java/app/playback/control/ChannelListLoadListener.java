/*
 * Forwards the channel list from a ChannelPopup result callback to the playback fragment's
 * saveMemoryChannels, passing the list on as received.
 */
package app.playback.control;

import app.playback.capture.ChannelPopup;
import app.ui.list.item.ChannelInfo;

import java.util.List;

public class ChannelListLoadListener implements ChannelPopup.ResultCallback<ChannelInfo> {
    public final PlaybackFragment playback;

    public ChannelListLoadListener(PlaybackFragment playback) {
        this.playback = playback;
    }

    @Override
    public void onResult(List<ChannelInfo> list) {
        playback.saveMemoryChannels(list);
    }
}
