package app.playback.capture;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.play.MutiChannelActivity;

/**
 * The start field's click is forwarded to onTimeLayoutClicked only while the time picker reports
 * it is not ready.
 */
public class ToggleMenuListener implements View.OnClickListener {

    public final MutiChannelActivity activity;

    public ToggleMenuListener(MutiChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.dateTimePickerView.isReady()) {
            activity.onTimeLayoutClicked(v);
        }
    }
}
