/*
 * Pair of start and end calendars that sorts by start time alone, so two ranges with the same
 * start compare equal whatever their ends are.
 */
package app.device.model;

import java.util.Calendar;

public class TimeRange implements Comparable<TimeRange> {
    public Calendar start = null;
    public Calendar end = null;

    public TimeRange(Calendar startTime, Calendar endTime) {
        this.start = startTime;
        this.end = endTime;
    }


    public Calendar getStart() {
        return this.start;
    }

    public Calendar getEnd() {
        return this.end;
    }

    @Override
    public int compareTo(TimeRange other) {
        return start.compareTo(other.start);
    }
}
