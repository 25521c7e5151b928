package com.NORLEFEN.NVMS7000.ui.control.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.channel.cache.PlaybackChannelManager;
import app.device.api.DeviceDetail;
import app.liveview.LiveDevice;
import app.playback.util.PlaybackTimeUtil;
import app.util.ChannelPaths;

import com.NORLEFEN.NVMS7000.ui.component.wheel.WheelView;

import java.io.File;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The playback channel and time choice (play_type 1, as the playback title bar opens it): channels by device, with thumbnails. */
@RunWith(RobolectricTestRunner.class)
public class MutiChannelActivityTest {
    @Test
    public void tickedChannelIsKeptForPlayback() throws Exception {
        DeviceDetail dvr = LiveDevice.store();
        try {
            MutiChannelActivity activity = openDevice();
            // The recorder's zero channel is no playback channel: four cameras under the device row.
            assertEquals(5, activity.recyclerView.getChildCount());
            assertEquals("Camera 02", text(activity.recyclerView.getChildAt(2)));
            activity.recyclerView.getChildAt(2).findViewById(com.NORLEFEN.NVMS7000.R.id.linear).performClick();
            // The start time: its layout opens the date-time wheels, the hour wheel moves to 05.
            activity.timeStartLayout.performClick();
            WheelView hours = activity.dateTimePickerView.hourWheel;
            WheelView.prepareScroll(hours);
            hours.setCurrentItem(5);
            hours.onScrollEnd();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(" 05:", activity.startTimeText.getText().toString().substring(10, 14));
            assertEquals(5, PlaybackTimeUtil.getDefaultRange()[0].get(Calendar.HOUR_OF_DAY));
            activity.startPlayLayoutRight.performClick();

            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertEquals(1, PlaybackChannelManager.getInstance().getChannels().size());
            assertEquals(2, PlaybackChannelManager.getInstance().getChannels().get(0).getChannelNo());
        } finally {
            LiveDevice.remove(dvr);
        }
    }

    @Test
    public void tickingADeviceWithSomeChannelsTickedChoosesAllItsChannels() throws Exception {
        DeviceDetail dvr = LiveDevice.store();
        try {
            MutiChannelActivity activity = openDevice();
            for (int row = 1; row <= 2; row++) {
                activity.recyclerView.getChildAt(row).findViewById(com.NORLEFEN.NVMS7000.R.id.linear).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The device's checkbox, now partly ticked, adds its two other cameras: four, playback's limit.
            activity.recyclerView.getChildAt(0).findViewById(com.NORLEFEN.NVMS7000.R.id.checkbox).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            activity.startPlayLayoutRight.performClick();

            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertEquals(4, PlaybackChannelManager.getInstance().getChannels().size());
        } finally {
            LiveDevice.remove(dvr);
        }
    }

    @Test
    public void openingADeviceFetchesItsThumbnails() throws Exception {
        DeviceDetail dvr = LiveDevice.store();
        try {
            MutiChannelActivity activity = openDevice();
            File thumbnail = new File(ChannelPaths.getPictureDir() + "/" + dvr.getAddress() + "/1.jpg");
            app.ui.list.item.ChannelInfo item = activity.devices.get(0).getChannels().get(0);
            // a download left from an earlier test may report first, with its own folder's path
            for (int i = 0; i < 500 && !item.getImageUri().getPath().equals(thumbnail.getPath()); i++) {
                Thread.sleep(30);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(thumbnail.length() > 0);
            assertEquals(thumbnail.getPath(), dvr.findChannelByIndex(1).getPicturePath());
            assertEquals("file://" + thumbnail.getPath(), item.getImageUri().toString());
        } finally {
            LiveDevice.remove(dvr);
        }
    }

    private static MutiChannelActivity openDevice() {
        MutiChannelActivity activity = Robolectric.buildActivity(MutiChannelActivity.class,
                new Intent().putExtra("play_type", 1)).setup().get();
        activity.recyclerView.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(com.NORLEFEN.NVMS7000.R.id.main_title)).getText().toString();
    }
}
