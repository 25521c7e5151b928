/*
 * Updates the channel popup after a picker save. Copies the start and end of
 * PlaybackTimeUtil.getRange() into the popup's calendars by millisecond value and shows both with
 * the popup's static date format.
 */
package app.playback.capture;

import app.playback.util.PlaybackTimeUtil;

public class ScheduleTimeCallback implements DateTimePickerControl.DateTimePickerCallback {

    public final ChannelPopup dialog;

    public ScheduleTimeCallback(ChannelPopup dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSelectionChanged() {
        this.dialog.startCalendar.setTimeInMillis(PlaybackTimeUtil.getRange()[0].getTimeInMillis());
        this.dialog.endCalendar.setTimeInMillis(PlaybackTimeUtil.getRange()[1].getTimeInMillis());
        this.dialog.startTimeValue.setText(ChannelPopup.dateFormat.format(this.dialog.startCalendar.getTime()));
        this.dialog.endTimeValue.setText(ChannelPopup.dateFormat.format(this.dialog.endCalendar.getTime()));
    }
}
