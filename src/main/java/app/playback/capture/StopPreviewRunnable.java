/*
 * Runnable that, when run, turns the shared device business instance off by calling
 * setEnabled(false).
 */
package app.playback.capture;

import app.account.impl.DeviceBusiness;
import com.NORLEFEN.NVMS7000.ui.control.play.SingleChannelActivity;

public class StopPreviewRunnable implements Runnable {
        public final SingleChannelActivity.ChannelLoadTask task;

        public StopPreviewRunnable(SingleChannelActivity.ChannelLoadTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            DeviceBusiness.getInstance().setEnabled(false);
        }
    }
