package app.playback.capture;

import com.NORLEFEN.NVMS7000.ui.control.play.MutiChannelActivity;

import app.support.task.TaskCallback;

/**
 * Each run builds and executes a new LoadChannelsTask, so no earlier task instance is reused.
 */
public class LoadTaskListener implements TaskCallback {

    public final MutiChannelActivity activity;

    public LoadTaskListener(MutiChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.new LoadChannelsTask().execute();
    }
}
