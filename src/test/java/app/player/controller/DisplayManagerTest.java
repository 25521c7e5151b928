/*
 * Drives the playback DisplayManager against a stored device, with surfaces served by the
 * SurfaceHost shadow. play builds an activity holding a SurfaceView, registers a StateListener
 * that appends one string per callback to events, and asks for the last day of records on one
 * channel. Callbacks arrive asynchronously, so settle sleeps and idles the main looper until a
 * condition clears. Each test stores its device through LiveDevice.store and removes it in a
 * finally block, so a failed assertion does not leave it behind for later tests.
 */
package app.player.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceView;

import app.device.api.DeviceDetail;
import app.player.callback.SurfaceController;
import app.player.callback2.BasePlayer;
import app.liveview.LiveDevice;
import app.util.ChannelPaths;
import frame.gaia.error.ErrorPair;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** A playback window's player: the records of yesterday searched and played, paused, sped up and slowed, captured and recorded. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.SurfaceHost.class)
public class DisplayManagerTest {
    /**
     * Written by the listener registered in play and read by the assertions; entries keep callback
     * order, so toString gives a sequence that can be compared whole.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Every control call in the tests goes through this manager together with the SurfaceView that
     * play returns.
     */
    private final DisplayManager manager = DisplayManager.getPlaybackManager();

    @Test
    public void recordsPlayPauseChangeSpeedAndStop() throws Exception {
        DeviceDetail dvr = LiveDevice.store();
        try {
            SurfaceView window = play(dvr, 1);
            // By the time play returns, the status report and the start callback have both
            // arrived, in that order.
            assertEquals("[status true, start]", events.toString());
            assertTrue(manager.pause(window));
            assertTrue(manager.resume(window));
            assertTrue(manager.stepUp(window, 0));
            assertTrue(manager.stepDown(window, 0));
            assertTrue(manager.stop(window));
            // Later callbacks come asynchronously, so settle waits for a fourth entry; the exact
            // list below then also shows that stepUp, stepDown and stop add no entries of their
            // own.
            settle(() -> events.size() < 4);
            assertEquals("[status true, start, resume, pause]", events.toString());

            // A channel that records nothing has nothing to play.
            events.clear();
            // Channel 4 of the stored device has no records in the range, so only a failed status
            // is reported and start never follows.
            play(dvr, 4);
            assertEquals("[status false]", events.toString());
        } finally {
            LiveDevice.remove(dvr);
        }
    }

    @Test
    public void captureAndRecordingAreSavedUnderTheChannelsName() throws Exception {
        // A phone whose storage is mounted with room for recordings.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers block counts for the storage root, half of them free and available, so a
        // free-space check before capturing or recording passes.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 500000, 500000);
        DeviceDetail dvr = LiveDevice.store();
        try {
            SurfaceView window = play(dvr, 2);
            assertTrue(manager.capturePicture(window));
            assertTrue(manager.canRecord(window));
            // The recording's file is opened when the first frames reach it.
            for (int i = 0; i < 1000 && !recording(); i++) {
                // Polls at most 1000 times 10 ms, about ten seconds, and goes on even if no file
                // appears, leaving the assertions below to catch it.
                Thread.sleep(10);
            }
            assertTrue(manager.stopRecord(window));
            manager.stop(window);
            // Waits for the pause callback, taken here as the point after which the files on disk
            // can be checked.
            settle(() -> !events.contains("pause"));

            // Only files carrying this device-and-channel prefix count as this capture.
            String[] pictures = new File(ChannelPaths.getPictureDir()).list((dir, name) -> name.startsWith("Shop DVR_Camera 02_"));
            String[] videos = new File(ChannelPaths.getRecordDir()).list();
            assertEquals(1, pictures.length);
            assertEquals(1, videos.length);
            assertTrue(videos[0].startsWith("Shop DVR_Camera 02_") && videos[0].endsWith(".mp4"));
            // A non-empty file shows frames were written, not only that the file was opened.
            assertTrue(new File(ChannelPaths.getRecordDir(), videos[0]).length() > 0);
        } finally {
            LiveDevice.remove(dvr);
        }
    }

    /**
     * Opens a fresh activity and SurfaceView, registers the event listener, and starts playback of
     * channelNo from exactly one day ago until now; returns once the first event has arrived and
     * the main looper has run its queue.
     */
    private SurfaceView play(DeviceDetail dvr, int channelNo) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SurfaceView window = new SurfaceView(activity);
        activity.setContentView(window);
        manager.setPlayCallback(new SurfaceController.StateListener() {
            public void onStart(BasePlayer p) { events.add("start"); }
            public void onStatusChange(boolean ok, ErrorPair e, BasePlayer p) { events.add("status " + ok); }
            public void onPause(BasePlayer p) { events.add("pause"); }
            public void onResume(BasePlayer p) { events.add("resume"); }
            public void onStop(BasePlayer p) { events.add("stop"); }
        });
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DATE, -1);
        manager.startPreviewRange(window, dvr, dvr.findChannelByIndex(channelNo), start, Calendar.getInstance(), true);
        // Waits until the first callback lands or settle gives up, whichever comes first.
        settle(events::isEmpty);
        shadowOf(Looper.getMainLooper()).idle();
        return window;
    }

    /**
     * Re-checks waiting up to 500 times with 30 ms sleeps, about fifteen seconds, idling the main
     * looper each round so callbacks posted to it run; on timeout it just returns, and the
     * caller's assertion reports the failure.
     */
    private static void settle(java.util.function.BooleanSupplier waiting) throws InterruptedException {
        for (int i = 0; i < 500 && waiting.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * True once the record directory lists any file; list returns null when the directory does not
     * exist, which counts as not recording.
     */
    private static boolean recording() {
        String[] videos = new File(ChannelPaths.getRecordDir()).list();
        return videos != null && videos.length > 0;
    }
}
