/*
 * Click handler for a time field. The clicked view is passed to onTimeLayoutClicked only while the
 * date-time picker reports it is not ready; otherwise the click is ignored.
 */
package app.playback.capture;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.play.MutiChannelActivity;

public class ToggleMenuAltListener implements View.OnClickListener {

    public final MutiChannelActivity activity;

    public ToggleMenuAltListener(MutiChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.dateTimePickerView.isReady()) {
            activity.onTimeLayoutClicked(v);
        }
    }
}
