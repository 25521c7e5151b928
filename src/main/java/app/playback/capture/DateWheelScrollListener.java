/*
 * Settles the picker after each wheel scroll. onScrollingStarted raises the ready flag so
 * DateWheelChangedListener can carry wraps during the drag. onScrollingFinished refreshes the leap
 * flag and clamps the day so it exists in the selected month and year. It then copies the scrolled
 * wheel's value into its field, saves through saveDateTime and lowers the flag. Months and days
 * are compared as zero-based wheel indexes here. Month index 1 is February, and indexes 3, 5, 8
 * and 10 are the 30-day months. Day indexes 28, 29 and 30 are the 29th, 30th and 31st.
 */
package app.playback.capture;

import static app.playback.capture.DateTimePickerControl.*;

import app.ui.wheel.OnWheelScrollListener;
import com.NORLEFEN.NVMS7000.ui.component.wheel.WheelView;

public class DateWheelScrollListener implements OnWheelScrollListener {

    public final DateTimePickerControl picker;

    public DateWheelScrollListener(DateTimePickerControl picker) {
        this.picker = picker;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Computed first so every clamp below uses the year now on the year wheel.
        setLeapYear(this.picker, checkLeapYear(this.picker, ((Integer) getYears(this.picker).get(getYearWheel(this.picker).getCurrentItem())).intValue()));
        if (wheel.equals(getYearWheel(this.picker))) {
            // February 29 does not exist in a non-leap year
            if (1 == getMonthWheel(this.picker).getCurrentItem() && 28 == getDayWheel(this.picker).getCurrentItem() && !getLeapYear(this.picker)) {
                getDayWheel(this.picker).setCurrentItem(27, true);
                // After each clamp the stored day is taken from the index tested minus the
                // distance to the target index. Here 28 - 1 = 27, which becomes day 28.
                setDay(this.picker, toOneBasedOf(this.picker, getDayWheel(this.picker).getCurrentItem() - 1));
            }
            // The year field is updated whether or not the day was clamped.
            setYear(this.picker, ((Integer) getYears(this.picker).get(getYearWheel(this.picker).getCurrentItem())).intValue());
        } else if (wheel.equals(getMonthWheel(this.picker))) {
            // Clamp the day to the last day of the selected month
            switch (getMonthWheel(this.picker).getCurrentItem()) {
                // February: index 30 or 29 drops to 28 (the 29th) in a leap year, or to 27 (the
                // 28th) otherwise, and index 28 stays only in a leap year. For example the 31st in
                // a non-leap year is index 30; minus 3 gives 27, stored as day 28.
                case 1:
                    if (30 == getDayWheel(this.picker).getCurrentItem()) {
                        if (getLeapYear(this.picker)) {
                            getDayWheel(this.picker).setCurrentItem(28, true);
                            setDay(this.picker, toOneBasedOf(this.picker, getDayWheel(this.picker).getCurrentItem() - 2));
                        } else {
                            getDayWheel(this.picker).setCurrentItem(27, true);
                            setDay(this.picker, toOneBasedOf(this.picker, getDayWheel(this.picker).getCurrentItem() - 3));
                        }
                    } else if (29 == getDayWheel(this.picker).getCurrentItem()) {
                        if (getLeapYear(this.picker)) {
                            getDayWheel(this.picker).setCurrentItem(28, true);
                            setDay(this.picker, toOneBasedOf(this.picker, getDayWheel(this.picker).getCurrentItem() - 1));
                        } else {
                            getDayWheel(this.picker).setCurrentItem(27, true);
                            setDay(this.picker, toOneBasedOf(this.picker, getDayWheel(this.picker).getCurrentItem() - 2));
                        }
                    } else if (28 == getDayWheel(this.picker).getCurrentItem()) {
                        if (getLeapYear(this.picker)) {
                            setDay(this.picker, toOneBasedOf(this.picker, getDayWheel(this.picker).getCurrentItem()));
                        } else {
                            getDayWheel(this.picker).setCurrentItem(27, true);
                            setDay(this.picker, toOneBasedOf(this.picker, getDayWheel(this.picker).getCurrentItem() - 1));
                        }
                    }
                    break;
                // 30-day months: the 31st (index 30) becomes the 30th (index 29); 30 - 1 = 29,
                // stored as day 30.
                case 3:
                case 5:
                case 8:
                case 10:
                    if (30 == getDayWheel(this.picker).getCurrentItem()) {
                        getDayWheel(this.picker).setCurrentItem(29, true);
                        setDay(this.picker, toOneBasedOf(this.picker, getDayWheel(this.picker).getCurrentItem() - 1));
                        break;
                    }
                    break;
            }
            // The month field is set for every month, including months that needed no clamp.
            setMonth(this.picker, getMonthWheel(this.picker).getCurrentItem());
        } else if (wheel.equals(getDayWheel(this.picker))) {
            // The same limits checked from the day wheel. The 31st stays in a 31-day month, and
            // the 30th stays in any month but February.
            if (30 == getDayWheel(this.picker).getCurrentItem()) {
                if (1 == getMonthWheel(this.picker).getCurrentItem()) {
                    if (getLeapYear(this.picker)) {
                        getDayWheel(this.picker).setCurrentItem(28, true);
                        setDay(this.picker, toOneBasedOf(this.picker, getDayWheel(this.picker).getCurrentItem() - 2));
                    } else {
                        getDayWheel(this.picker).setCurrentItem(27, true);
                        setDay(this.picker, toOneBasedOf(this.picker, getDayWheel(this.picker).getCurrentItem() - 3));
                    }
                } else if (3 == getMonthWheel(this.picker).getCurrentItem() || 5 == getMonthWheel(this.picker).getCurrentItem() || 8 == getMonthWheel(this.picker).getCurrentItem() || 10 == getMonthWheel(this.picker).getCurrentItem()) {
                    getDayWheel(this.picker).setCurrentItem(29, true);
                    setDay(this.picker, toOneBasedOf(this.picker, getDayWheel(this.picker).getCurrentItem() - 1));
                } else {
                    setDay(this.picker, toOneBasedOf(this.picker, getDayWheel(this.picker).getCurrentItem()));
                }
            } else if (29 == getDayWheel(this.picker).getCurrentItem()) {
                if (1 != getMonthWheel(this.picker).getCurrentItem()) {
                    setDay(this.picker, toOneBasedOf(this.picker, getDayWheel(this.picker).getCurrentItem()));
                } else if (getLeapYear(this.picker)) {
                    getDayWheel(this.picker).setCurrentItem(28, true);
                    setDay(this.picker, toOneBasedOf(this.picker, getDayWheel(this.picker).getCurrentItem() - 1));
                } else {
                    getDayWheel(this.picker).setCurrentItem(27, true);
                    setDay(this.picker, toOneBasedOf(this.picker, getDayWheel(this.picker).getCurrentItem() - 2));
                }
            } else if (28 == getDayWheel(this.picker).getCurrentItem() && 1 == getMonthWheel(this.picker).getCurrentItem() && !getLeapYear(this.picker)) {
                getDayWheel(this.picker).setCurrentItem(27, true);
                setDay(this.picker, toOneBasedOf(this.picker, getDayWheel(this.picker).getCurrentItem() - 1));
            } else {
                setDay(this.picker, toOneBasedOf(this.picker, getDayWheel(this.picker).getCurrentItem()));
            }
        } else if (wheel.equals(getHourWheel(this.picker))) {
            // Hour and minute need no clamp; the wheel index is the value.
            setHour(this.picker, getHourWheel(this.picker).getCurrentItem());
        } else if (wheel.equals(getMinuteWheel(this.picker))) {
            setMinute(this.picker, getMinuteWheel(this.picker).getCurrentItem());
        }
        // Saves after every scroll, which also fires the picker's callback; ready is cleared only
        // after that.
        saveDateTime(this.picker);
        setReadyOf(this.picker, false);
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
        // Lets DateWheelChangedListener act for the rest of this scroll.
        setReadyOf(this.picker, true);
    }
}
