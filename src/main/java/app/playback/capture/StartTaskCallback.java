/*
 * Refresh listener that starts a new ChannelLoadTask, an inner class of the activity, on each
 * refresh, passing an empty Void array.
 */
package app.playback.capture;

import com.aspsine.swipetoloadlayout.OnRefreshListener;

import com.NORLEFEN.NVMS7000.ui.control.play.SingleChannelActivity;

public class StartTaskCallback implements OnRefreshListener {

    public final SingleChannelActivity activity;

    public StartTaskCallback(SingleChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.new ChannelLoadTask().execute(new Void[0]);
    }
}
