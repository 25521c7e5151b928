/*
 * Checks that PlaybackTimeUtil stores picker values whose month is zero-based, returns them
 * one-based from getDefaults as start and end, and builds range Calendars from them with the
 * seconds cleared.
 */
package app.playback.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

/** The times set in the picker (month as a zero-based index) are the range playback searches and read back one-based. */
public class PlaybackTimeUtilTest {
    @Test
    public void pickedTimesBecomeTheSearchRange() {
        PlaybackTimeUtil.saveValues(new int[]{2024, 2, 5, 10, 30});
        PlaybackTimeUtil.saveDefaults(new int[]{2024, 2, 6, 8, 15});

        assertArrayEquals(new int[]{2024, 3, 5, 10, 30}, PlaybackTimeUtil.getDefaults()[0]);
        assertArrayEquals(new int[]{2024, 3, 6, 8, 15}, PlaybackTimeUtil.getDefaults()[1]);
        Calendar start = PlaybackTimeUtil.getDefaultRange()[0];
        assertEquals(Calendar.MARCH, start.get(Calendar.MONTH));
        assertEquals(0, start.get(Calendar.SECOND));
        // From 5 March 10:30 to 6 March 8:15 is 21 h 45 min, so the end of getRange must lie
        // exactly that many milliseconds after the start of getDefaultRange.
        assertEquals((21 * 60 + 45) * 60 * 1000L,
                PlaybackTimeUtil.getRange()[1].getTimeInMillis() - start.getTimeInMillis());
    }
}
