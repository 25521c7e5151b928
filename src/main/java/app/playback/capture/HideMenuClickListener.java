/*
 * Click handler that works only while the date-time picker reports it is not ready. It then hides
 * the picker and deselects both the start and end time fields.
 */
package app.playback.capture;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.play.MutiChannelActivity;

public class HideMenuClickListener implements View.OnClickListener {

    public final MutiChannelActivity activity;

    public HideMenuClickListener(MutiChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.dateTimePickerView.isReady()) {
            // 8 is View.GONE, so the hidden picker also gives up its layout space.
            activity.dateTimePickerView.setVisibility(8);
            activity.timeStartLayout.setSelected(false);
            activity.timeEndLayout.setSelected(false);
        }
    }
}
