/*
 * Passes the tapped view to SingleChannelActivity.selectTimeTab. The tap is ignored while the
 * activity's controller reports isReady as true.
 */
package app.playback.capture;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.play.SingleChannelActivity;

public class SingleChannelClickListener implements View.OnClickListener {

    public final SingleChannelActivity activity;

    public SingleChannelClickListener(SingleChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!SingleChannelActivity.getController(this.activity).isReady()) {
            SingleChannelActivity.selectTimeTab(this.activity, view);
        }
    }
}
