/*
 * Pull-to-refresh handler of the swipe layout. Each refresh creates a new LoadChannelsTask bound
 * to the activity and executes it.
 */
package app.playback.capture;

import com.NORLEFEN.NVMS7000.ui.control.play.MutiChannelActivity;

import com.aspsine.swipetoloadlayout.OnRefreshListener;

public class LoadTaskListener implements OnRefreshListener {

    public final MutiChannelActivity activity;

    public LoadTaskListener(MutiChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.new LoadChannelsTask().execute();
    }
}
