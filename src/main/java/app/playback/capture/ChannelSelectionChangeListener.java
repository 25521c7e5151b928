/*
 * Closes the time selection popup on a channel tap, then hands the tapped item to the popup's
 * selection listener if one is set.
 */
package app.playback.capture;

import app.channel.adapter.ChannelListAdapter;
import app.ui.list.item.ChannelInfo;

public class ChannelSelectionChangeListener implements ChannelListAdapter.ChannelClickCallback {
    public final TimeSelectPopup outer;

    public ChannelSelectionChangeListener(TimeSelectPopup outer) {
        this.outer = outer;
    }

    @Override
    public void onChannelClick(ChannelInfo item) {
        outer.dismiss();
        if (TimeSelectPopup.getListener(outer) != null) {
            TimeSelectPopup.getListener(outer).onItemSelected(item);
        }
    }
}
