/*
 * Flips the activity's filter between two values. Any non-zero filter goes back to 0 and 0 becomes
 * 1, so a value such as 2 also resets to 0.
 */
package app.playback.capture;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.play.MutiChannelActivity;

public class ToggleModeClickListener implements View.OnClickListener {

    public final MutiChannelActivity activity;

    public ToggleModeClickListener(MutiChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.currentFilter != 0) {
            activity.setActiveFilter(0);
        } else {
            activity.setActiveFilter(1);
        }
    }
}
