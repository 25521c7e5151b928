/*
 * Every getter hands out the same shared array, so a caller that changes a Calendar changes the
 * range for every reader. The synchronized methods lock on the class, while the getters do not.
 * getDefaults reports the month one-based, but saveValues and saveDefaults take it zero-based.
 */
package app.playback.util;

import java.util.Calendar;

/**
 * The playback search range that the time pickers set and the playback screens read: index 0 is
 * the start, index 1 the end. Until one is set it is the last three days up to now, to the minute.
 */
public class PlaybackTimeUtil {

    public static final Calendar[] range = {Calendar.getInstance(), Calendar.getInstance()};

    static {
        long now = System.currentTimeMillis();
        // 3 × 24 × 3600 × 1000 = 259,200,000 ms, which is three days before now.
        setTimeRange(now - 3L * 24 * 3600 * 1000, now);
        range[0].set(Calendar.SECOND, 0);
        range[1].set(Calendar.SECOND, 0);
    }

    public static synchronized void setTimeRange(long start, long end) {
        range[0].setTimeInMillis(start);
        range[1].setTimeInMillis(end);
    }

    public static void setRange(long start, long end) {
        setTimeRange(start, end);
    }

    public static Calendar[] getTimeRange() {
        return range;
    }

    public static Calendar[] getRange() {
        return range;
    }

    public static Calendar[] getDefaultRange() {
        return range;
    }

    public static Calendar[] getRecordStartTimes() {
        return range;
    }

    public static Calendar[] getCalendars() {
        return range;
    }

    /**
     * Start and end as {year, month (one-based), day, hour, minute}.
     */
    public static synchronized int[][] getDefaults() {
        int[][] values = new int[2][];
        for (int i = 0; i < 2; i++) {
            Calendar c = range[i];
            // Calendar.MONTH is zero-based, hence the +1: March reads as 3 here.
            values[i] = new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                    c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)};
        }
        return values;
    }

    /**
     * Sets the start from {year, month index (zero-based), day, hour, minute}.
     */
    public static synchronized void saveValues(int[] dateTime) {
        // A value read from getDefaults must have its month lowered by one first, so March is
        // passed as 2. Calendar is lenient by default, so an out-of-range day or hour rolls into
        // the next field instead of failing.
        range[0].set(dateTime[0], dateTime[1], dateTime[2], dateTime[3], dateTime[4], 0);
        range[0].set(Calendar.MILLISECOND, 0);
    }

    /**
     * Sets the end from {year, month index (zero-based), day, hour, minute}.
     */
    public static synchronized void saveDefaults(int[] dateTime) {
        range[1].set(dateTime[0], dateTime[1], dateTime[2], dateTime[3], dateTime[4], 0);
        range[1].set(Calendar.MILLISECOND, 0);
    }
}
