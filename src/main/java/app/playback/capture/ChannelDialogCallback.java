/*
 * Forwards each selection change from the date-time picker to the activity it was built with by
 * calling refreshPlaybackTimes.
 */
package app.playback.capture;

import com.NORLEFEN.NVMS7000.ui.control.play.MutiChannelActivity;

public class ChannelDialogCallback implements DateTimePickerControl.DateTimePickerCallback {

    public final MutiChannelActivity activity;

    public ChannelDialogCallback(MutiChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged() {
        activity.refreshPlaybackTimes();
    }
}
