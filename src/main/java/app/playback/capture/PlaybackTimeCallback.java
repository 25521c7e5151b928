/*
 * Updates the activity after a picker save. Copies the start and end calendars from
 * PlaybackTimeUtil.getRange() into the activity's own calendars, then writes both into the start
 * and end labels using the activity's shared time format.
 */
package app.playback.capture;

import app.playback.util.PlaybackTimeUtil;

import com.NORLEFEN.NVMS7000.ui.control.play.SingleChannelActivity;

public class PlaybackTimeCallback implements DateTimePickerControl.DateTimePickerCallback {

    public final SingleChannelActivity activity;

    public PlaybackTimeCallback(SingleChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged() {
        // setTimeInMillis changes the activity's existing calendar objects rather than replacing
        // them.
        SingleChannelActivity.getStartCalendar(this.activity).setTimeInMillis(PlaybackTimeUtil.getRange()[0].getTimeInMillis());
        SingleChannelActivity.getEndCalendar(this.activity).setTimeInMillis(PlaybackTimeUtil.getRange()[1].getTimeInMillis());
        SingleChannelActivity.getStartTimeValue(this.activity).setText(SingleChannelActivity.getTimeFormat().format(SingleChannelActivity.getStartCalendar(this.activity).getTime()));
        SingleChannelActivity.getEndTimeValue(this.activity).setText(SingleChannelActivity.getTimeFormat().format(SingleChannelActivity.getEndCalendar(this.activity).getTime()));
    }
}
