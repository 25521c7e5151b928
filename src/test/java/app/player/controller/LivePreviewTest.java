package app.player.controller;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.device.api.DeviceDetail;
import app.liveview.LiveDevice;
import app.player.callback.SurfaceController;
import app.player.callback2.BasePlayer;
import app.util.ChannelPaths;
import frame.gaia.error.ErrorPair;

/**
 * A live window's player: the channel plays on the window's surface through the device SDK and the decoder, its
 * picture and recording land in the pictures and videos folders, sound turns on, and it stops. (The live view screen
 * that drives this runs only inside the main screen.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.SurfaceHost.class)
public class LivePreviewTest {
    private final List<String> heard = new ArrayList<>();

    @Test
    public void aChannelPlaysIsCapturedRecordedAndStops() throws InterruptedException {
        DeviceDetail dvr = LiveDevice.store();
        DisplayManager windows = DisplayManager.getInstance();
        windows.setPlayCallback(new Listener());
        try {
            SurfaceView window = new SurfaceView(Robolectric.buildActivity(Activity.class).setup().get());
            windows.startPreview(window, dvr, dvr.getEnabledChannels().get(0));
            await("started");
            assertTrue(windows.isDisplaying(window));

            assertTrue(windows.capturePicture(window));
            // Robolectric's storage is unmounted and has no size until given them: mounted, 1 GiB free.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 262144, 262144);
            assertTrue(windows.canRecord(window));
            for (int i = 0; i < 1000 && !hasFile(ChannelPaths.getRecordDir()); i++) {
                Thread.sleep(10);
            }
            assertTrue(windows.stopRecord(window));
            assertTrue(windows.unmute(window));
            assertTrue(windows.isSoundOn(window));
            assertTrue(windows.stop(window));
            await("paused");
            assertFalse(windows.isDisplaying(window));
            assertTrue(hasFile(ChannelPaths.getPictureDir()));
            assertTrue(hasFile(ChannelPaths.getRecordDir()));
        } finally {
            windows.setPlayCallback(null);
            LiveDevice.remove(dvr);
        }
    }

    private static boolean hasFile(String dir) {
        String[] names = new File(dir).list();
        return names != null && names.length > 0 && names[0].startsWith("Shop DVR_Camera 01_");
    }

    private void await(String event) throws InterruptedException {
        for (int i = 0; i < 1000 && !heard.contains(event); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(heard + " lacks " + event, heard.contains(event));
    }

    private class Listener implements SurfaceController.StateListener {
        @Override
        public void onStart(BasePlayer player) {
            heard.add("started");
        }

        @Override
        public void onStatusChange(boolean success, ErrorPair errorPair, BasePlayer player) {
        }

        @Override
        public void onPause(BasePlayer player) {
            heard.add("paused");
        }

        @Override
        public void onResume(BasePlayer player) {
        }

        @Override
        public void onStop(BasePlayer player) {
        }
    }
}
