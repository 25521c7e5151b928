/*
 * On click, hides the activity's controller view with visibility 8 (View.GONE) and clears the
 * selected state of the start and end time layouts. The click is skipped while the controller's
 * isReady returns true.
 */
package app.playback.capture;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.play.SingleChannelActivity;

public class HidePanelClickListener implements View.OnClickListener {

    public final SingleChannelActivity activity;

    public HidePanelClickListener(SingleChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!SingleChannelActivity.getController(this.activity).isReady()) {
            SingleChannelActivity.getController(this.activity).setVisibility(8);
            SingleChannelActivity.getStartTimeLayout(this.activity).setSelected(false);
            SingleChannelActivity.getEndTimeLayout(this.activity).setSelected(false);
        }
    }
}
