package app.playback.capture;

import common.callback.TaskCallback;

import com.NORLEFEN.NVMS7000.ui.control.play.SingleChannelActivity;

public class StartTaskCallback implements TaskCallback {

    public final SingleChannelActivity activity;

    public StartTaskCallback(SingleChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        // A new LoadTask is built on every call.
        this.activity.new ChannelLoadTask().execute(new Void[0]);
    }
}
