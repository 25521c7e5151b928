/*
 * While a wheel is being dragged, pushes a wrap of one cyclic wheel into its neighbour: minute
 * into hour, hour into day, day into month, month into year. It runs only while the picker's ready
 * flag is set, which DateWheelScrollListener raises when a scroll starts and clears when it ends.
 * A carry moves the larger wheel with setCurrentItem and updates only that wheel's field. The
 * dragged wheel's own field is stored later, in onScrollingFinished.
 */
package app.playback.capture;

import static app.playback.capture.DateTimePickerControl.*;

import app.logging.Logger;
import com.NORLEFEN.NVMS7000.ui.component.wheel.WheelView;
import app.ui.wheel.OnWheelChangedListener;

public class DateWheelChangedListener implements OnWheelChangedListener {

    public final DateTimePickerControl picker;

    public DateWheelChangedListener(DateTimePickerControl picker) {
        this.picker = picker;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Changes outside a user scroll are ignored.
        if (!isReadyOf(this.picker)) {
            return;
        }
        Logger.log("DateTimePickerControl", "onWheelChangedListener...oldValue =" + oldValue + ";newValue=" + newValue);
        // The leap flag is refreshed from the year wheel on every change, before the year-wheel
        // return, so the hour branch sees the year now selected.
        setLeapYear(this.picker, checkLeapYear(this.picker, ((Integer) getYears(this.picker).get(getYearWheel(this.picker).getCurrentItem())).intValue()));
        // A year change carries nothing; the February 29 clamp happens when scrolling finishes.
        if (wheel.equals(getYearWheel(this.picker))) {
            return;
        }
        // When a cyclic wheel wraps around, carry over into the next larger unit
        if (wheel.equals(getMonthWheel(this.picker))) {
            // Wheel index plus one is the month number. Only the 12 to 1 and 1 to 12 jumps move
            // the year wheel, by one item.
            int oldMoth = oldValue + 1;
            int newMoth = newValue + 1;
            if (oldMoth == 12 && newMoth == 1) {
                getYearWheel(this.picker).setCurrentItem(getYearWheel(this.picker).getCurrentItem() + 1);
                // The year field is read back from the year list at the new index.
                setYear(this.picker, ((Integer) getYears(this.picker).get(getYearWheel(this.picker).getCurrentItem())).intValue());
                return;
            } else if (oldMoth == 1 && newMoth == 12) {
                getYearWheel(this.picker).setCurrentItem(getYearWheel(this.picker).getCurrentItem() - 1);
                setYear(this.picker, ((Integer) getYears(this.picker).get(getYearWheel(this.picker).getCurrentItem())).intValue());
                return;
            } else {
                return;
            }
        } else if (wheel.equals(getDayWheel(this.picker))) {
            int oldDay = oldValue + 1;
            int newDay = newValue + 1;
            // Any of days 28 to 31 going to 1 counts as a forward wrap, because the day wheel
            // holds 31 items in every month. Only the month field is updated.
            if ((oldDay == 28 || oldDay == 29 || oldDay == 30 || oldDay == 31) && newDay == 1) {
                getMonthWheel(this.picker).setCurrentItem(getMonthWheel(this.picker).getCurrentItem() + 1);
                setMonth(this.picker, getMonthWheel(this.picker).getCurrentItem());
                return;
            } else if (oldDay == 1 && (newDay == 28 || newDay == 29 || newDay == 30 || newDay == 31)) {
                getMonthWheel(this.picker).setCurrentItem(getMonthWheel(this.picker).getCurrentItem() - 1);
                setMonth(this.picker, getMonthWheel(this.picker).getCurrentItem());
                return;
            } else {
                return;
            }
        } else if (wheel.equals(getHourWheel(this.picker))) {
            if (oldValue == 23 && newValue == 0) {
                // Hour 23 to 0 moves to the next day. February 28 goes to 29 in a leap year, the
                // 30th of a 30-day month skips day 31, and other days advance by one.
                if (2 == getMonthWheel(this.picker).getCurrentItem() + 1 && 28 == getDayWheel(this.picker).getCurrentItem() + 1) {
                    if (getLeapYear(this.picker)) {
                        getDayWheel(this.picker).setCurrentItem(getDayWheel(this.picker).getCurrentItem() + 1);
                    } else {
                        // February 28 is index 27; in a non-leap year the index rises by 4, to 31.
                        // From February 29 (index 28) the step below is 3, which also reaches 31.
                        getDayWheel(this.picker).setCurrentItem(getDayWheel(this.picker).getCurrentItem() + 4);
                    }
                } else if (2 != getMonthWheel(this.picker).getCurrentItem() + 1 || 29 != getDayWheel(this.picker).getCurrentItem() + 1) {
                    // Other days step by 1, or by 2 on day 30 when isThirtyDayMonth holds for the
                    // month number (wheel index plus one). For example April 30 is index 29, and
                    // plus 2 gives 31.
                    getDayWheel(this.picker).setCurrentItem(getDayWheel(this.picker).getCurrentItem() + (isThirtyDayMonth(getMonthWheel(this.picker).getCurrentItem() + 1) && 30 == getDayWheel(this.picker).getCurrentItem() + 1 ? 2 : 1));
                } else {
                    getDayWheel(this.picker).setCurrentItem(getDayWheel(this.picker).getCurrentItem() + 3);
                }
            } else if (oldValue == 0 && newValue == 23) {
                // Hour 0 to 23 steps the day back. From March 1 (day index 0) the step is 3 in a
                // leap year and 4 otherwise.
                if (3 == getMonthWheel(this.picker).getCurrentItem() + 1 && 1 == getDayWheel(this.picker).getCurrentItem() + 1) {
                    if (getLeapYear(this.picker)) {
                        getDayWheel(this.picker).setCurrentItem(getDayWheel(this.picker).getCurrentItem() - 3);
                    } else {
                        getDayWheel(this.picker).setCurrentItem(getDayWheel(this.picker).getCurrentItem() - 4);
                    }
                } else {
                    // Otherwise the step back is 1, or 2 when the day is 1 and isThirtyDayMonth
                    // holds for the month-wheel index.
                    getDayWheel(this.picker).setCurrentItem(getDayWheel(this.picker).getCurrentItem() - (1 == getDayWheel(this.picker).getCurrentItem() + 1 && isThirtyDayMonth(getMonthWheel(this.picker).getCurrentItem()) ? 2 : 1));
                }
            } else {
                return;
            }
            // Only the day field is set here; the hour field is stored in onScrollingFinished.
            setDay(this.picker, toOneBasedOf(this.picker, getDayWheel(this.picker).getCurrentItem()));
        } else if (wheel.equals(getMinuteWheel(this.picker))) {
            // Minute 59 to 0 raises the hour wheel by one and 0 to 59 lowers it by one; any other
            // minute change returns without touching the hour.
            if (oldValue == 59 && newValue == 0) {
                getHourWheel(this.picker).setCurrentItem(getHourWheel(this.picker).getCurrentItem() + 1);
            } else if (oldValue != 0 || newValue != 59) {
                return;
            } else {
                getHourWheel(this.picker).setCurrentItem(getHourWheel(this.picker).getCurrentItem() - 1);
            }
            setHour(this.picker, getHourWheel(this.picker).getCurrentItem());
        }
    }

    /**
     * Takes a one-based month number and returns true for 4, 6, 9 and 11.
     */
    private static boolean isThirtyDayMonth(int month) {
        return month == 4 || month == 6 || month == 9 || month == 11;
    }
}
