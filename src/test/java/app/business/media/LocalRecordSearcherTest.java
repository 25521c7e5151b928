/*
 * Stores a device and searches two of its channels over a three-hour span that starts at 22:30 two
 * days ago. It checks the records the recording channel gets and the empty result of the silent
 * channel. isScheduled fills the channel's record list as a side effect, and the test reads that
 * list right after. The finally block removes the device even when an assertion fails.
 */
package app.business.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.device.api.DeviceDetail;
import app.device.model.channel.ChannelInfo;
import app.liveview.LiveDevice;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The record search of a chosen span through the device SDK: one file per recorded hour, none on a channel that doesn't record. */
@RunWith(RobolectricTestRunner.class)
public class LocalRecordSearcherTest {
    @Test
    public void searchFindsTheRecordsOfASpanAcrossMidnight() {
        DeviceDetail dvr = LiveDevice.store();
        try {
            Calendar start = Calendar.getInstance();
            start.add(Calendar.DATE, -2);
            start.set(Calendar.HOUR_OF_DAY, 22);
            start.set(Calendar.MINUTE, 30);
            Calendar end = (Calendar) start.clone();
            // Cloning keeps start intact, and adding three hours makes the span run from 22:30 to
            // 1:30 of the next day, across midnight.
            end.add(Calendar.HOUR_OF_DAY, 3);
            ChannelInfo recording = dvr.findChannelByIndex(1);
            // isScheduled returns true here, where files are found, and false below for the
            // channel without any.
            assertTrue(LocalRecordSearcher.getInstance().isScheduled(dvr.getSessionTimeout(), recording, start, end));
            // 22:00, 23:00, 0:00 of the next day and 1:00: the hours the span touches.
            assertEquals(4, recording.getRecordList().size());
            // The first and last files are cut to the searched span.
            assertEquals(start.getTimeInMillis(), recording.getRecordList().getFirst().getStart().getTimeInMillis());
            assertEquals(end.getTimeInMillis(), recording.getRecordList().getLast().getEnd().getTimeInMillis());
            Calendar nextDay = (Calendar) start.clone();
            nextDay.add(Calendar.DATE, 1);
            // The third file is the first one dated the next day, and it starts at hour 0.
            assertEquals(nextDay.get(Calendar.DATE), recording.getRecordList().get(2).getStart().get(Calendar.DATE));
            assertEquals(0, recording.getRecordList().get(2).getStart().get(Calendar.HOUR_OF_DAY));

            ChannelInfo silent = dvr.findChannelByIndex(4);
            // Channel 4 records nothing, so the search returns false and leaves its list empty.
            assertFalse(LocalRecordSearcher.getInstance().isScheduled(dvr.getSessionTimeout(), silent, start, end));
            assertTrue(silent.getRecordList().isEmpty());
        } finally {
            LiveDevice.remove(dvr);
        }
    }
}
