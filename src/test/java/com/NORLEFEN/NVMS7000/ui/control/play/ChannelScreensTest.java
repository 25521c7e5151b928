/*
 * Checks the channel pickers that live view opens, against a recorder stored by LiveDevice before
 * each test and removed after it. SingleChannelActivity returns one channel for the window given
 * in its intent. MutiChannelActivity collects ticked cameras into MemoryChannelManager, and its
 * favourite button saves the ticked cameras as a named group in GroupManager. The tests tap rows
 * by their visible text through LiveDevice.tap, and open() builds a fresh multi-channel screen
 * each time, so a group saved in one instance can be picked in another.
 */
package com.NORLEFEN.NVMS7000.ui.control.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.entity.MemoryChannel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.channel.cache.MemoryChannelManager;
import app.device.api.DeviceDetail;
import app.device.model.ChannelGroup;
import app.group.GroupManager;
import app.liveview.LiveDevice;
import app.ui.widget.CommonDialog;

/** The channel screens live view opens: one channel for a window, several channels, and favourite groups. */
@RunWith(RobolectricTestRunner.class)
public class ChannelScreensTest {
    /**
     * The stored recorder, kept so that removeRecorder deletes the same instance.
     */
    private DeviceDetail dvr;

    @Before
    public void storeRecorder() {
        dvr = LiveDevice.store();
    }

    @After
    public void removeRecorder() {
        // The group list is copied before removal, so removeGroup does not change the list being
        // iterated. Clearing the groups means getGroups().get(0) in the favourite test is that
        // test's own group.
        for (ChannelGroup group : new ArrayList<>(GroupManager.getInstance().getGroups())) {
            GroupManager.getInstance().removeGroup(group.getId());
        }
        LiveDevice.remove(dvr);
    }

    @Test
    public void aWindowsChannelIsPickedFromTheDeviceList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleChannelActivity.class)
                .putExtra("play_type", 1).putExtra("selected_window_serial", 2);
        SingleChannelActivity activity = Robolectric.buildActivity(SingleChannelActivity.class, intent).setup().get();

        // The device row is tapped first to list its cameras, and tapping a camera returns the
        // pick at once.
        LiveDevice.tap(activity, "Shop DVR");
        LiveDevice.tap(activity, "Camera 03");

        assertTrue(activity.isFinishing());
        // The picked channel comes back under selected_channel with result code 444.
        assertEquals(444, shadowOf(activity).getResultCode());
        MemoryChannel channel = (MemoryChannel) shadowOf(activity).getResultIntent().getSerializableExtra("selected_channel");
        assertEquals(dvr.getTimestamp(), channel.getDeviceId());
        assertEquals(3, channel.getChannelNo());
        assertEquals(2, channel.getWindowSerial());
    }

    @Test
    public void chosenChannelsStartLiveView() {
        MutiChannelActivity activity = open("Shop DVR", "Camera 01", "Camera 02");
        // The start button counts the ticked cameras: two are ticked, so its label ends in (2).
        assertEquals("Start live view(2)", activity.startText.getText().toString());

        // The start button is found by its label, so the label must match the count exactly.
        LiveDevice.tap(activity, "Start live view(2)");

        assertEquals(222, shadowOf(activity).getResultCode());
        ArrayList<MemoryChannel> playing = MemoryChannelManager.getInstance().copyChannels();
        assertEquals(2, playing.size());
        assertEquals(2, playing.get(1).getChannelNo());
    }

    @Test
    public void favouriteGroupIsSavedAndReopened() {
        MutiChannelActivity activity = open("Shop DVR", "Camera 02", "Camera 04");
        // The favourite image opens activity.dialog, where the group's name is typed and
        // confirmed.
        activity.addFavoriteImage.performClick();
        ((EditText) activity.dialog.findViewById(R.id.channel_favorite_nameedit)).setText("Doors");
        CommonDialog.getPositiveButton(activity.dialog).performClick();
        assertEquals("Doors", GroupManager.getInstance().getGroups().get(0).getName());

        MutiChannelActivity reopened = open();
        // The tab at index 1 lists the saved groups instead of the devices. The group is opened
        // and one of its two cameras is ticked, so the button reads (1) and the only playing
        // channel is number 4.
        reopened.tabImageGroup.getChildAt(1).performClick();
        LiveDevice.tap(reopened, "Doors");
        LiveDevice.tap(reopened, "Camera 04");
        LiveDevice.tap(reopened, "Start live view(1)");

        assertEquals(222, shadowOf(reopened).getResultCode());
        assertEquals(4, MemoryChannelManager.getInstance().copyChannels().get(0).getChannelNo());
    }

    /** Opens the live view's channel list as the live view does and taps the texts given. */
    private static MutiChannelActivity open(String... taps) {
        // Each call builds a new activity from the same intent, so nothing ticked earlier carries
        // over except what the singletons, such as GroupManager, hold.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MutiChannelActivity.class).putExtra("play_type", 0);
        MutiChannelActivity activity = Robolectric.buildActivity(MutiChannelActivity.class, intent).setup().get();
        for (String text : taps) {
            LiveDevice.tap(activity, text);
        }
        return activity;
    }
}
