/*
 * Opens the custom quality screen for the first enabled channel of a stored test device, after
 * loading that channel's stream tables the way the quality menu does. It switches the stream type
 * to the sub stream, picks 640*480 from the device's resolution list and confirms. It then checks
 * that the selection returned as the screen's result names stream 1 and resolution index 16. Rows
 * are tapped by their visible text after a forced measure and layout of the expandable list. The
 * device is removed in a finally block so that other tests never see it.
 */
package com.NORLEFEN.NVMS7000.ui.control.liveview.quality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.channel.control.ChannelManager;
import app.device.api.DeviceDetail;
import app.device.model.channel.ChannelInfo;
import app.liveview.LiveDevice;
import app.quality.custom.StreamSelection;

/** Custom image quality of a playing channel: the stream tables the device offers, one picked and confirmed. */
@RunWith(RobolectricTestRunner.class)
public class CustomQualityActivityTest {
    @Test
    public void aResolutionFromTheDevicesTableIsConfirmed() {
        // Stores a test device that the screen later finds by its timestamp; the finally block
        // below removes it even when an assertion fails.
        DeviceDetail dvr = LiveDevice.store();
        try {
            // What the quality menu's task does before it opens the screen: the channel's stream tables are loaded.
            ChannelInfo channel = dvr.getEnabledChannels().get(0);
            assertTrue(ChannelManager.getInstance().loadChannelStream(dvr, channel));
            assertTrue(ChannelManager.getInstance().loadStream(channel));
            // The device is identified by its timestamp in "device_db_id", and the channel by its
            // index and type.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomQualityActivity.class)
                    .putExtra("device_db_id", dvr.getTimestamp()).putExtra("channel_id", channel.getChannelIndex())
                    .putExtra("channel_type", channel.getChannelType());
            CustomQualityActivity activity = Robolectric.buildActivity(CustomQualityActivity.class, intent).setup().get();
            ExpandableListView list = activity.qualityLayout.listView;

            // The main stream keeps the device's own settings; the sub stream is the one a user sets.
            tapRow(list, "Stream type");
            tapRow(list, "Sub stream");
            tapRow(list, "Resolution");
            tapRow(list, "640*480");
            // The second group's value now shows the picked resolution.
            assertEquals("640*480", activity.qualityLayout.groups.get(1).getValue());
            LiveDevice.tap(activity, "Confirm");

            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            StreamSelection chosen = (StreamSelection) shadowOf(activity).getResultIntent().getSerializableExtra("show_channel_compress");
            // Stream index 1 is the sub stream chosen above, and 16 is the resolution index that
            // the selection records for 640*480.
            assertEquals(1, chosen.getStreamIndex());
            assertEquals(16, chosen.getResolutionIndex());
        } finally {
            LiveDevice.remove(dvr);
        }
    }

    /**
     * Looks through the laid-out rows for one whose views contain the text and clicks it through
     * the list, failing when no row matches.
     */
    private static void tapRow(ExpandableListView list, String text) {
        // The list is measured and laid out at 480×2000 px so that its rows exist as children;
        // only rows that fit in those 2000 px can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            ArrayList<View> found = new ArrayList<>();
            // FIND_VIEWS_WITH_TEXT matches by substring, ignoring case, so the first visible row
            // containing the text wins, even when a later row matches it exactly.
            row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                // Child indexes start at the first visible row, so they are converted to adapter
                // positions before clicking.
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row \"" + text + "\"");
    }
}
