/*
 * Checks the link button on alarm rows pushed for a stored recorder: the dialog it opens, the
 * unread count it lowers, and the live view or playback it starts. The @Before method opens the
 * main screen, stores the recorder and pushes one motion alarm each for channels 2 and 3. Only
 * then does it open the Alarm menu, so the list holds both alarms with the channel 3 alarm first.
 * link and content read the list row and the content area the tests act on. The @After method
 * removes the device and empties the shared alarm and playback stores.
 */
package app.alarm.ui;

import static com.NORLEFEN.NVMS7000.ui.control.main.RootActivityTest.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.entity.PlaybackMemoryChannel;
import com.NORLEFEN.NVMS7000.ui.control.main.RootActivity;
import com.NORLEFEN.NVMS7000.ui.control.main.RootActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import app.alarm.AlarmTests;
import app.alarm.message.CloudMessageManager;
import app.channel.cache.PlaybackChannelManager;
import app.device.api.DeviceDetail;
import app.liveview.LiveDevice;
import start.MainScreen;

/**
 * The link of an alarm pushed by the simulated recorder, in the main screen's Alarm menu: it marks the alarm read
 * and opens live view, or playback around the alarm's time, of the alarm's channel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.SurfaceHost.class)
public class AlarmLinkageClickListenerTest {
    RootActivity activity;
    DeviceDetail dvr;
    ListView list;

    @Before
    public void pushTwoMotionAlarmsAndOpenTheAlarmMenu() throws Exception {
        activity = MainScreen.open().get();
        dvr = LiveDevice.store();
        dvr.setAccessLevel(1);
        for (int channel = 2; channel <= 3; channel++) {
            // The channel number also supplies the last digit of the seconds, so channel 2 is
            // pushed at 03:04:02 and channel 3 at 03:04:03, both at a +08:00 offset. This makes
            // channel 3 the newer alarm.
            AlarmTests.push(activity, "vmd", dvr.getAddress() + ",2026-01-02T03:04:0" + channel + "+08:00," + channel + ",7" + channel);
        }
        RootActivityTest.openMenu(activity, "Alarm");
        list = activity.findViewById(R.id.alarm_list);
    }

    @After
    public void removeDevice() {
        LiveDevice.remove(dvr);
        CloudMessageManager.getInstance().clear();
        PlaybackChannelManager.getInstance().clear();
    }

    String content() {
        return visibleTexts(activity.findViewById(R.id.content_layout));
    }

    Dialog link(int row) {
        list.getChildAt(row).findViewById(R.id.alarm_link_imageview).performClick();
        // Returns the latest dialog, which the click on that row's link icon is expected to have
        // opened.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void linkMarksReadAndOpensLiveViewOfTheAlarmsChannel() throws Exception {
        View badge = activity.findViewById(R.id.wrap_layout).findViewById(R.id.show_unread_message_view);
        // Both pushed alarms start unread.
        AlarmTests.waitFor(() -> visibleTexts(badge).equals("2\n"));
        Dialog dialog = link(0);
        // Row 0 is the channel 3 alarm, because the newer alarm sorts first.
        assertEquals("Shop DVR-Camera 03[Motion detection alarm]\nLive view\nPlayback\nCancel\n",
                visibleTexts(dialog.getWindow().getDecorView()));
        AlarmTests.waitFor(() -> visibleTexts(badge).equals("1\n"));
        assertEquals("1\n", visibleTexts(badge));

        dialog.findViewById(R.id.alarm_linkage_liveview_textview).performClick();
        AlarmTests.waitFor(() -> content().startsWith("Live view\n"));
        // The content area switches to live view, titled with the alarm's device and channel.
        assertTrue(content(), content().startsWith("Live view\nShop DVR - Camera 03"));
    }

    @Test
    public void linkOpensPlaybackOfTheAlarmsChannelAroundItsTime() throws Exception {
        assertTrue(visibleTexts(list).contains("Shop DVR-Camera 02[Motion detection alarm]\n"));
        link(1).findViewById(R.id.alarm_linkage_playback_textview).performClick();
        AlarmTests.waitFor(() -> content().startsWith("Playback\n"));
        assertTrue(content(), content().startsWith("Playback\nShop DVR - Camera 02"));
        // from half a minute before the alarm, as the recorder's clock told it, to two and a half minutes after
        PlaybackMemoryChannel played = PlaybackChannelManager.getInstance().getChannels().get(0);
        Calendar alarm = Calendar.getInstance();
        // clear() zeroes every field, milliseconds included, before the alarm's wall-clock time is
        // set in the default zone.
        alarm.clear();
        alarm.set(2026, Calendar.JANUARY, 2, 3, 4, 2);
        // Whole seconds are compared, and 30000 ms puts the start half a minute before the alarm.
        assertEquals((alarm.getTimeInMillis() - 30000) / 1000, played.startTime / 1000);
        // 180000 ms is three minutes: 30 s before the alarm plus 150 s after it.
        assertEquals(180000, played.endTime - played.startTime);
    }
}
