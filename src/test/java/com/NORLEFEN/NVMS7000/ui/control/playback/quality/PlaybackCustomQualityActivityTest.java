/*
 * Checks the playback quality screen against the first channel of a stored recorder. The device's
 * record ability is first read through PeltaNixProvider. The screen is then opened with the
 * device's timestamp and the channel's id and type, and its expandable list must offer three
 * groups. Picking the second resolution and pressing the right button returns RESULT_OK, a
 * changed-stream-type flag and a CompressConfig that carries the pick.
 */
package com.NORLEFEN.NVMS7000.ui.control.playback.quality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListAdapter;

import app.device.api.DeviceDetail;
import app.device.model.channel.ChannelInfo;
import app.peltanix.PeltaNixProvider;
import app.liveview.LiveDevice;
import app.playback.control.popup.CompressConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The playback quality screen offers the recorder's resolutions, frame rates and bit rates and returns the pick. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackCustomQualityActivityTest {
    @Test
    public void pickedResolutionIsReturned() {
        DeviceDetail dvr = LiveDevice.store();
        try {
            ChannelInfo channel = dvr.findChannelByIndex(1);
            // What the quality bar does before it opens the screen: the device's record ability is read.
            assertTrue(PeltaNixProvider.getInstance().checkAccess(dvr, channel));
            // The screen finds the device by its timestamp and the channel by its id and type, so
            // these three extras identify what it shows.
            Intent intent = new Intent().putExtra("convert_device_db_id", dvr.getTimestamp())
                    .putExtra("convert_channel_id", channel.getChannelId())
                    .putExtra("convert_channel_type", channel.getChannelType());
            PlaybackCustomQualityActivity activity = Robolectric.buildActivity(PlaybackCustomQualityActivity.class, intent).setup().get();
            ExpandableListAdapter groups = PlaybackCustomQualityActivity.getQualityList(activity).getExpandableListAdapter();
            // The recorder's 1920x1080 main stream offers seven resolutions, six frame rates.
            assertEquals(3, groups.getGroupCount());
            assertEquals(7, groups.getChildrenCount(0));
            assertEquals(6, groups.getChildrenCount(1));

            PlaybackCustomQualityActivity.getQualityList(activity).expandGroup(0);
            // Group 0 is expanded first so its child rows exist. selectChild then picks child 1,
            // the second resolution.
            PlaybackCustomQualityActivity.selectChild(activity, 0, 1);
            activity.rightButton.performClick();

            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("convert_stream_type_changed", false));
            CompressConfig picked = (CompressConfig) shadowOf(activity).getResultIntent().getSerializableExtra("convert_show_channel_compress");
            // The second resolution entry comes back in the config as resolution value 2.
            assertEquals(2, picked.getResolution());
        } finally {
            LiveDevice.remove(dvr);
        }
    }
}
