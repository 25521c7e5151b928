/*
 * Checks that a cloud account's cameras reach live view and play. After a sign-in and a cloud
 * device fetch, the multi-channel picker lists the NVR, and two of its cameras are ticked and
 * started. The second kept channel is then played in a bare SurfaceView through DisplayManager,
 * found the way live view finds it. The test runs with start.SurfaceHost installed as a shadow,
 * and MainScreen.quietPlayers is called before and after playback. The finally block logs out
 * whether or not an assertion fails.
 */
package com.NORLEFEN.NVMS7000.ui.control.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceView;

import com.NORLEFEN.NVMS7000.entity.MemoryChannel;
import com.NORLEFEN.NVMS7000.ui.control.oblatix.CloudLoginTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.account.impl.AccountBusiness;
import app.account.impl.DeviceBusiness;
import app.channel.cache.MemoryChannelManager;
import app.device.DeviceManager;
import app.device.api.Device;
import app.liveview.LiveDevice;
import app.player.controller.DisplayManager;
import start.MainScreen;

/** A signed-in cloud account's cameras are listed for live view and play through the cloud SDK, as live view plays them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.SurfaceHost.class)
public class CloudChannelsTest {
    @Test
    public void cloudCameraIsListedAndPlays() throws InterruptedException {
        CloudLoginTest.signIn("owner@example.com", "Cloud1234");
        DeviceBusiness.getInstance().connect(true);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MutiChannelActivity.class).putExtra("play_type", 0);
            MutiChannelActivity activity = Robolectric.buildActivity(MutiChannelActivity.class, intent).setup().get();
            // Tapping the device row lists its cameras, which are named after the device with a
            // number, and cameras 1 and 3 are ticked.
            LiveDevice.tap(activity, "Warehouse NVR");
            LiveDevice.tap(activity, "Warehouse NVR 1");
            LiveDevice.tap(activity, "Warehouse NVR 3");
            LiveDevice.tap(activity, "Start live view(2)");
            // Both cameras of the one cloud device are kept for live view's windows.
            assertEquals(2, MemoryChannelManager.getInstance().copyChannels().size());
            // Index 1 is the second ticked camera, number 3, which the later getChannelNo check
            // confirms.
            MemoryChannel chosen = MemoryChannelManager.getInstance().copyChannels().get(1);

            // Live view finds the window's cloud camera by serial and number and plays it.
            Device nvr = DeviceManager.getInstance().findDevice(chosen.getSerial());
            SurfaceView window = new SurfaceView(activity);
            // a window of no page: no page's listener, such as an earlier test's live view, hears of it
            MainScreen.quietPlayers();
            // startPlayback gets the device and the item for the channel's number, the same way
            // live view resolves a window's channel.
            DisplayManager.getInstance().startPlayback(window, nvr, nvr.findItem(chosen.getChannelNo()));
            // Playback starts asynchronously. The loop polls up to 1000 times with 10 ms sleeps,
            // about ten seconds, and idles the main looper so the player's callbacks can run.
            for (int i = 0; i < 1000 && !DisplayManager.getInstance().isDisplaying(window); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(DisplayManager.getInstance().isDisplaying(window));
            assertEquals(3, DisplayManager.getInstance().getPlayInfo(window).getChannelNo());
            // stop must report true for the window that was playing.
            assertTrue(DisplayManager.getInstance().stop(window));
            // the player's start and stop end inside this test, not in the next one's listener
            MainScreen.quietPlayers();
        } finally {
            AccountBusiness.getInstance().logout();
        }
    }
}
