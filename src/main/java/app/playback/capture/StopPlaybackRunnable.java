/*
 * Task that turns off automatic probing through the DeviceBusiness singleton when run. It holds a
 * LoadChannelsTask reference.
 */
package app.playback.capture;

import com.NORLEFEN.NVMS7000.ui.control.play.MutiChannelActivity;

import app.account.impl.DeviceBusiness;

public class StopPlaybackRunnable implements Runnable {

    public final MutiChannelActivity.LoadChannelsTask task;

    public StopPlaybackRunnable(MutiChannelActivity.LoadChannelsTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        DeviceBusiness.getInstance().setAutoProbe(false);
    }
}
