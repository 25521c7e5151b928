/*
 * Drives five wheel views (year, month, day, hour, minute) in a root view and keeps the chosen
 * values in int fields. The constructor binds the views, fills the wheels and attaches one scroll
 * listener and one change listener, each shared by all five wheels. Those listeners read and write
 * this object through the static accessors and call saveDateTime when a scroll ends. setStartMode
 * loads a stored value into the fields and wheels; saveToStore writes the fields back and notifies
 * the callback. month is a zero-based wheel index and day is one-based, while hour and minute
 * equal their wheel indexes.
 */
package app.playback.capture;

import android.view.View;
import android.widget.LinearLayout;

import app.playback.util.PlaybackTimeUtil;
import app.ui.wheel.NumericWheelAdapter;
import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.component.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateTimePickerControl {

    public LinearLayout pickerLayout;
    public DateTimePickerCallback callback;

    public int hour = 0;
    public int minute = 0;
    public int day = 0;
    /**
     * Set from the current year in initWheels. Both listeners recompute it from the year wheel
     * before using it.
     */
    public boolean leapYear;
    /**
     * The year wheel's items; a year-wheel index maps to a year only through this list.
     */
    public List<Integer> years;
    public int month = 0;
    public View rootView;

    /**
     * True from onScrollingStarted until the end of onScrollingFinished; DateWheelChangedListener
     * does nothing while it is false.
     */
    public boolean ready = false;
    public int year = 0;
    /**
     * Picks the store that saveToStore writes to; set only by setStartMode.
     */
    public boolean startMode = false;
    public WheelView yearWheel;
    public WheelView monthWheel;
    public WheelView dayWheel;
    public WheelView hourWheel;
    public WheelView minuteWheel;

    public DateTimePickerControl(View rootView) {
        this.rootView = rootView;
        bindViews();
        initWheels();
        bindListeners();
    }

    /**
     * Static accessors used by the two wheel listeners through a static import; each setter
     * returns the value it stored.
     */
    public static int setMonth(DateTimePickerControl x, int p) {
        x.month = p;
        return p;
    }

    public static boolean isReadyOf(DateTimePickerControl x) {
        return x.ready;
    }

    public static boolean setReadyOf(DateTimePickerControl x, boolean p) {
        x.ready = p;
        return p;
    }

    public static int setHour(DateTimePickerControl x, int p) {
        x.hour = p;
        return p;
    }

    public static boolean getLeapYear(DateTimePickerControl x) {
        return x.leapYear;
    }

    public static boolean setLeapYear(DateTimePickerControl x, boolean p) {
        x.leapYear = p;
        return p;
    }

    public static int setMinute(DateTimePickerControl x, int p) {
        x.minute = p;
        return p;
    }

    public static WheelView getHourWheel(DateTimePickerControl x) {
        return x.hourWheel;
    }

    public static WheelView getMinuteWheel(DateTimePickerControl x) {
        return x.minuteWheel;
    }

    public static boolean checkLeapYear(DateTimePickerControl x, int year) {
        return x.isLeapYear(year);
    }

    public static int setDay(DateTimePickerControl x, int p) {
        x.day = p;
        return p;
    }

    public static void saveDateTime(DateTimePickerControl x) {
        x.saveToStore();
    }

    public static WheelView getYearWheel(DateTimePickerControl x) {
        return x.yearWheel;
    }

    public static int toOneBasedOf(DateTimePickerControl x, int p) {
        return x.toOneBased(p);
    }

    public static List getYears(DateTimePickerControl x) {
        return x.years;
    }

    public static int setYear(DateTimePickerControl x, int p) {
        x.year = p;
        return p;
    }

    public static WheelView getMonthWheel(DateTimePickerControl x) {
        return x.monthWheel;
    }

    public static WheelView getDayWheel(DateTimePickerControl x) {
        return x.dayWheel;
    }

    /**
     * Takes entry 0 of PlaybackTimeUtil.getDefaults() in start mode and entry 1 otherwise, read as
     * year, month, day, hour, minute. The stored month is one above the month-wheel index, hence
     * the minus one. The day wheel index is day minus one.
     */
    public void setStartMode(boolean isStart) {
        this.startMode = isStart;
        int[] dateTime = startMode ? PlaybackTimeUtil.getDefaults()[0] : PlaybackTimeUtil.getDefaults()[1];
        year = dateTime[0];
        month = dateTime[1] - 1;
        day = dateTime[2];
        hour = dateTime[3];
        minute = dateTime[4];

        // Linear search of the 100-entry list. If the year is not in it, the year wheel keeps its
        // position while the year field still takes the stored year.
        for (int i = 0; i < 100; i++) {
            if (years.get(i).intValue() == year) {
                yearWheel.setCurrentItem(i);
                break;
            }
        }
        monthWheel.setCurrentItem(month);
        dayWheel.setCurrentItem(day - 1);
        hourWheel.setCurrentItem(hour);
        minuteWheel.setCurrentItem(minute);
    }

    public final int toOneBased(int index) {
        return index + 1;
    }

    /**
     * Must run before initWheels and bindListeners, which both use these fields; the constructor
     * keeps that order.
     */
    public final void bindViews() {
        pickerLayout = (LinearLayout) rootView.findViewById(R.id.date_time_picker_layout);
        yearWheel = (WheelView) rootView.findViewById(R.id.year_picker_view);
        monthWheel = (WheelView) rootView.findViewById(R.id.month_picker_view);
        dayWheel = (WheelView) rootView.findViewById(R.id.day_picker_view);
        hourWheel = (WheelView) rootView.findViewById(R.id.hour_picker_view);
        minuteWheel = (WheelView) rootView.findViewById(R.id.minute_picker_view);
    }

    public void setCallback(DateTimePickerCallback callback) {
        this.callback = callback;
    }

    public final void initWheels() {
        // Calendar field 1 is Calendar.YEAR. For a current year Y the list runs from Y - 49 to Y -
        // 49 + 99 = Y + 50 inclusive, which is 100 entries and the loop bound used in
        // setStartMode.
        int year = Calendar.getInstance().get(1);
        leapYear = isLeapYear(year);
        // Offer a range of 100 years around the current one
        year -= 49;

        int endYear = year + 99;

        years = new ArrayList();

        for (int i = year; i < endYear + 1; i++) {
            years.add(i);
        }

        yearWheel.setAdapter(new NumericWheelAdapter(years));
        // The day wheel always has 31 items (indexes 0 to 30), whatever the month. Short months
        // are handled by clamping in DateWheelScrollListener, and wraps of the cyclic wheels by
        // DateWheelChangedListener.
        monthWheel.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
        monthWheel.setCyclic(true);
        this.dayWheel.setAdapter(new NumericWheelAdapter(1, 31, "%02d"));
        this.dayWheel.setCyclic(true);
        this.hourWheel.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
        this.hourWheel.setCyclic(true);

        this.minuteWheel.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
        this.minuteWheel.setCyclic(true);
    }

    /**
     * Divisible by 400, or by 4 but not by 100. For example 400 and 4 are leap years, 100 is not.
     */
    public final boolean isLeapYear(int year) {
        if (year % 400 == 0) {
            return true;
        }
        if (year % 4 == 0 && year % 100 != 0) {
            return true;
        }
        return false;
    }

    public void setVisibility(int mode) {
        pickerLayout.setVisibility(mode);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Each wheel gets the same listener instance, so the listeners tell wheels apart by calling
     * equals on the wheel they are passed.
     */
    public final void bindListeners() {
        DateWheelScrollListener wheelScrollListener = new DateWheelScrollListener(this);
        yearWheel.addScrollingListener(wheelScrollListener);
        monthWheel.addScrollingListener(wheelScrollListener);
        dayWheel.addScrollingListener(wheelScrollListener);
        hourWheel.addScrollingListener(wheelScrollListener);
        minuteWheel.addScrollingListener(wheelScrollListener);
        DateWheelChangedListener wheelChangedListener = new DateWheelChangedListener(this);
        yearWheel.addChangingListener(wheelChangedListener);
        monthWheel.addChangingListener(wheelChangedListener);
        dayWheel.addChangingListener(wheelChangedListener);
        hourWheel.addChangingListener(wheelChangedListener);
        minuteWheel.addChangingListener(wheelChangedListener);
    }

    /**
     * Saves in the order year, month (wheel index), day, hour, minute. Start mode writes through
     * saveValues, otherwise saveDefaults; then the callback runs if one is set.
     */
    public final void saveToStore() {
        int[] dateTime = new int[]{year, month, day, hour, minute};
        if (startMode) {
            PlaybackTimeUtil.saveValues(dateTime);
        } else {
            PlaybackTimeUtil.saveDefaults(dateTime);
        }
        if (callback != null) {
            callback.onSelectionChanged();
        }
    }

    /**
     * PlaybackTimeCallback and ScheduleTimeCallback implement it by rereading
     * PlaybackTimeUtil.getRange() and refreshing their labels.
     */
    public interface DateTimePickerCallback {
        void onSelectionChanged();
    }
}
