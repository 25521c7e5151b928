/*
 * Pull-to-refresh listener that reloads the channel panel's list by starting a new inner
 * LoadChannelsTask of that panel on each refresh.
 */
package app.playback.capture;

import com.aspsine.swipetoloadlayout.OnRefreshListener;

public class LoadRecordsCallback implements OnRefreshListener {

    public final ChannelPopup panel;

    public LoadRecordsCallback(ChannelPopup panel) {
        this.panel = panel;
    }

    @Override
    public void onRefresh() {
        this.panel.new LoadChannelsTask().execute();
    }
}
