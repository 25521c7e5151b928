package app.playback.capture;

import app.playback.util.PlaybackTimeUtil;

/**
 * Refreshes the popup's start and end times after the picker saves a change.
 */
public class ScheduleTimeCallback implements DateTimePickerControl.DateTimePickerCallback {

    public final ChannelPopup dialog;

    public ScheduleTimeCallback(ChannelPopup dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSelectionChanged() {
        // Index 0 of the range is the start and index 1 is the end, both shown with the popup's
        // date format.
        ChannelPopup.getStartCalendar(this.dialog).setTimeInMillis(PlaybackTimeUtil.getRange()[0].getTimeInMillis());
        ChannelPopup.getEndCalendar(this.dialog).setTimeInMillis(PlaybackTimeUtil.getRange()[1].getTimeInMillis());
        ChannelPopup.getStartTimeValue(this.dialog).setText(ChannelPopup.getDateFormat().format(ChannelPopup.getStartCalendar(this.dialog).getTime()));
        ChannelPopup.getEndTimeValue(this.dialog).setText(ChannelPopup.getDateFormat().format(ChannelPopup.getEndCalendar(this.dialog).getTime()));
    }
}
