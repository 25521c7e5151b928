/*
 * Forwards a click to SingleChannelActivity.selectTimeTab with the clicked view, but does nothing
 * while the activity's controller returns true from isReady.
 */
package app.playback.capture;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.play.SingleChannelActivity;

public class SingleChannelSecondaryClickListener implements View.OnClickListener {

    public final SingleChannelActivity activity;

    public SingleChannelSecondaryClickListener(SingleChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!SingleChannelActivity.getController(this.activity).isReady()) {
            SingleChannelActivity.selectTimeTab(this.activity, view);
        }
    }
}
