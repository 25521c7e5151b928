/*
 * Date-time picker callback that copies the shared playback time range into the time selection
 * popup's start and end calendars and refreshes both displayed values.
 */
package app.playback.capture;

import app.playback.util.PlaybackTimeUtil;

public class TimeRangeCallback implements DateTimePickerControl.DateTimePickerCallback {
        public final TimeSelectPopup outer;

        public TimeRangeCallback(TimeSelectPopup outer) {
            this.outer = outer;
        }

        @Override
        public void onSelectionChanged() {
            // Element 0 of the range is the start and element 1 is the end.
            TimeSelectPopup.getStartCalendar(this.outer).setTimeInMillis(PlaybackTimeUtil.getTimeRange()[0].getTimeInMillis());
            TimeSelectPopup.getEndCalendar(this.outer).setTimeInMillis(PlaybackTimeUtil.getTimeRange()[1].getTimeInMillis());
            // The calendars are set first because both labels are formatted from them.
            TimeSelectPopup.getStartTimeValue(this.outer).setText(TimeSelectPopup.getDateFormat().format(TimeSelectPopup.getStartCalendar(this.outer).getTime()));
            TimeSelectPopup.getEndTimeValue(this.outer).setText(TimeSelectPopup.getDateFormat().format(TimeSelectPopup.getEndCalendar(this.outer).getTime()));
        }
    }
