package app.playback.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.component.TimeBar;
import com.NORLEFEN.NVMS7000.ui.component.Toolbar;
import com.NORLEFEN.NVMS7000.ui.component.WindowGroup;
import com.NORLEFEN.NVMS7000.ui.component.wheel.WheelView;
import com.NORLEFEN.NVMS7000.ui.control.main.RootActivity;
import com.NORLEFEN.NVMS7000.ui.control.main.RootActivityTest;
import com.NORLEFEN.NVMS7000.ui.control.play.MutiChannelActivity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.List;
import java.util.function.Consumer;

import app.alarm.AlarmTests;
import app.alarm.message.CloudMessageManager;
import app.channel.cache.PlaybackChannelManager;
import app.device.api.DeviceDetail;
import app.liveview.LiveDevice;
import app.liveview.PlayItem;
import app.playback.capture.ChannelPopup;
import app.playback.capture.TimeSelectPopup;
import app.player.controller.DisplayManager;
import app.playback.util.PlaybackTimeUtil;
import app.ui.main.listener.MenuControl;
import app.util.ChannelPaths;
import start.AppStart;
import start.MainScreen;

/**
 * The playback menu of the main screen: channels chosen from its title bar and a window's add button (on a tablet
 * its channel panel and time popup) play the simulated recorder's records in the windows, a double tap changes the
 * layout, the time bar follows and seeks them, the toolbar pauses, changes speed, captures, records, mutes and
 * stops, the screen turning off and on resumes them, and an alarm's link plays its channel at the alarm's time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.SurfaceHost.class)
public class PlaybackFragmentTest {
    private DeviceDetail dvr;
    private ActivityController<RootActivity> screen;
    private RootActivity activity;
    private PlaybackFragment playback;

    @Before
    public void openPlayback() throws Exception {
        dvr = LiveDevice.store();
        screen = MainScreen.open();
        activity = screen.get();
        if (CustomApplication.getInstance().getMonitor().isTablet()) {
            // A tablet's menu button sits in the main screen's title bar.
            activity.findViewById(R.id.content_left_button).performClick();
            LiveDevice.tap(activity, "Playback");
        } else {
            RootActivityTest.openMenu(activity, "Playback");
        }
        playback = (PlaybackFragment) MenuControl.getPlaybackFragmentOf(activity.getPageManager());
    }

    /** Stops the windows and waits for their players to end, so that no stream outlives the test. */
    @After
    public void stopAndRemove() throws Exception {
        CloudMessageManager.getInstance().clear();
        playback.getWindowController().stopAllWindows(true);
        AlarmTests.waitFor(() -> windows().stream().allMatch(w -> w.getContainer().getWindowInfoText().length() == 0));
        LiveDevice.remove(dvr);
    }

    private List<PlayItem> windows() {
        return playback.getWindowController().getWindows();
    }

    private String text(int window) {
        return windows().get(window).getContainer().getWindowInfoText().getText().toString();
    }

    /** The screen the menu started for a result covers it; the user works there, and the menu hears the result. */
    private void answer(Consumer<Activity> user) throws Exception {
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        screen.pause().stop();
        Activity next = AppStart.launch(started).get();
        user.accept(next);
        screen.restart();
        shadowOf(activity).receiveResult(started, shadowOf(next).getResultCode(), shadowOf(next).getResultIntent());
        screen.resume();
        AlarmTests.waitFor(() -> windows().stream().noneMatch(w -> w.getState() == PlayItem.PlayState.REQUEST_PLAYING));
    }

    /** Ticks the recorder's cameras in the channel list the title bar's right button opens, and starts playback. */
    private void choose(int... cameras) throws Exception {
        activity.findViewById(R.id.playback_right_button).performClick();
        answer(next -> {
            MutiChannelActivity list = (MutiChannelActivity) next;
            list.recyclerView.getChildAt(0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (int camera : cameras) {
                list.recyclerView.getChildAt(camera).findViewById(R.id.linear).performClick();
            }
            list.startPlayLayoutRight.performClick();
        });
    }

    private void tool(Toolbar.ActionType type) {
        playback.getToolbarController().getToolbar().getItemView(type).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Times in ms, compared as longs (JUnit's delta forms take them as float or double). */
    private static void assertNear(long expected, long actual, long delta) {
        assertTrue(expected + " but was " + actual, Math.abs(expected - actual) <= delta);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void aPlaybackScreenLeftNoLongerHearsThePlayers() throws Exception {
        RecordHideListener hide = playback.getToolbarController().getSoundControl().hideListener;
        RootActivityTest.openMenu(activity, "Pictures & videos");
        assertFalse(DisplayManager.getInstance().snapshotCallbacks.contains(hide));
    }

    @Test
    public void chosenChannelsPlayInTheWindowsAndAChannelWithoutRecordsSaysSo() throws Exception {
        choose(1, 4);
        assertEquals(PlayItem.PlayState.PLAYING, windows().get(0).getState());
        assertEquals("Shop DVR - Camera 01", text(0));
        assertEquals("Shop DVR - Camera 04  Error playback no recording", text(1));

        // An empty window shows its add button, which picks that window's channel.
        View add = windows().get(2).getContainer().getAddChannelImageView();
        assertTrue(add.isShown());
        add.performClick();
        answer(next -> {
            LiveDevice.tap(next, "Shop DVR");
            LiveDevice.tap(next, "Camera 02");
        });
        assertEquals(PlayItem.PlayState.PLAYING, windows().get(2).getState());
        assertEquals("Shop DVR - Camera 02", text(2));
        assertEquals(3, PlaybackChannelManager.getInstance().getChannels().size());

        // A new choice takes the first window; the others stop, the failed one as well.
        choose(3);
        AlarmTests.waitFor(() -> text(1).isEmpty());
        assertEquals("Shop DVR - Camera 03", text(0));
        for (PlayItem stopped : windows().subList(1, 3)) {
            assertEquals(PlayItem.PlayState.IDLE, stopped.getState());
            assertEquals("", stopped.getContainer().getWindowInfoText().getText().toString());
            assertFalse(stopped.getContainer().getProgressBar().isShown());
            assertTrue(stopped.getContainer().getAddChannelImageView().isShown());
        }
    }

    @Test
    public void doubleTappingAPlayingWindowShowsItAloneAndAgainAllFour() throws Exception {
        choose(1, 2);
        WindowGroup group = playback.getWindowController().getWindowGroup();
        View first = windows().get(0).getContainer();
        for (int mode : new int[] {1, 2}) {
            int[] at = new int[2];
            first.getLocationInWindow(at);
            for (int tap = 0; tap < 2; tap++) {
                touch(group, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10);
                touch(group, MotionEvent.ACTION_UP, at[0] + 10, at[1] + 10);
            }
            AlarmTests.waitFor(() -> windows().get(1).getState() == (mode == 1 ? PlayItem.PlayState.IDLE : PlayItem.PlayState.PLAYING));
            assertEquals(mode, group.getWindowMode());
            assertEquals(group.getWidth() / mode, first.getWidth(), 2);
        }
        assertEquals("Shop DVR - Camera 02", text(1));
    }

    @Test
    public void timeBarShowsTheRecordsDraggingSeeksAndTheScreenResumesThere() throws Exception {
        choose(1);
        PlayItem window = windows().get(0);
        TimeBar bar = activity.findViewById(R.id.playback_timebar);
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.playback_timebar_height), bar.getHeight());
        assertSame(window.getPlayback().getRecordList(), bar.recordRanges);
        long searched = PlaybackTimeUtil.getDefaultRange()[0].getTimeInMillis();
        assertEquals(searched, bar.recordRanges.get(0).getStart().getTimeInMillis());
        // The bar follows the time played, from the start of the searched span.
        AlarmTests.waitFor(() -> bar.currentTime >= searched && bar.currentTime < searched + 60000);
        assertNear(searched + 30000, bar.currentTime, 30000);

        // A quarter of the bar's two hours to the left: half an hour later.
        float width = bar.getWidth();
        touch(bar, MotionEvent.ACTION_DOWN, width * 3 / 4, 10);
        touch(bar, MotionEvent.ACTION_MOVE, width / 2, 10);
        long picked = bar.currentTime;
        touch(bar, MotionEvent.ACTION_UP, width / 2, 10);
        AlarmTests.waitFor(() -> window.getState() == PlayItem.PlayState.PLAYING);
        assertNear(30 * 60000, picked - searched, 60000);
        assertEquals(picked, window.getPlayback().getStartTime());

        // The screen turning off stops the window but keeps its channel; turning on plays it again from ten
        // seconds before where it was.
        AlarmTests.waitFor(() -> bar.currentTime != picked);
        activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        AlarmTests.waitFor(() -> window.getState() == PlayItem.PlayState.IDLE);
        assertEquals(1, PlaybackChannelManager.getInstance().getChannels().size());
        activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        AlarmTests.waitFor(() -> window.getState() == PlayItem.PlayState.PLAYING);
        assertEquals("Shop DVR - Camera 01", text(0));
        assertNear(picked - 10000, window.getPlayback().getStartTime(), 5000);
    }

    @Test
    public void toolbarPausesResumesAndChangesTheSpeed() throws Exception {
        choose(1);
        tool(Toolbar.ActionType.PLAY_PAUSE);
        assertEquals(PlayItem.PlayState.PAUSE, windows().get(0).getState());
        assertEquals("Shop DVR - Camera 01  Pausing", text(0));
        tool(Toolbar.ActionType.PLAY_PAUSE);
        assertEquals(PlayItem.PlayState.PLAYING, windows().get(0).getState());

        tool(Toolbar.ActionType.PLAY_SPEED);
        assertEquals(View.VISIBLE, playback.getSpeedBar().getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.playback_timebar_frame).getVisibility());
        assertEquals("Playback speed\n", RootActivityTest.visibleTexts(activity.findViewById(R.id.playback_title_layout)));
        assertEquals("Shop DVR - Camera 01  (1X)", text(0));
        playback.getSpeedBar().findViewById(R.id.playback_speed_fast_layout).performClick();
        assertEquals("Shop DVR - Camera 01  (2X)", text(0));
        playback.getSpeedBar().findViewById(R.id.playback_speed_slow_layout).performClick();
        playback.getSpeedBar().findViewById(R.id.playback_speed_slow_layout).performClick();
        assertEquals("Shop DVR - Camera 01  (1/2X)", text(0));
        assertEquals(PlayItem.PlaySpeed.HALF, windows().get(0).getPlaySpeed());

        tool(Toolbar.ActionType.PLAY_SPEED);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.playback_timebar_frame).getVisibility());
        assertEquals("Playback\n", RootActivityTest.visibleTexts(activity.findViewById(R.id.playback_title_layout)));
        assertEquals("Shop DVR - Camera 01", text(0));
    }

    @Test
    public void toolbarCapturesRecordsMutesAndStopsAll() throws Exception {
        // A phone whose storage is mounted with room for pictures and recordings.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (File storage : new File[] {Environment.getExternalStorageDirectory(), new File(ChannelPaths.getBaseDir())}) {
            ShadowStatFs.registerStats(storage, 1000000, 500000, 500000);
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        choose(2);
        File pictures = new File(ChannelPaths.getPictureDir());
        File videos = new File(ChannelPaths.getRecordDir());

        tool(Toolbar.ActionType.CAPTURE_PIC);
        AppStart.grantRequestedPermissions(activity);
        AlarmTests.waitFor(() -> pictures.list((dir, name) -> name.startsWith("Shop DVR_Camera 02_")).length == 1);
        assertEquals(1, pictures.list((dir, name) -> name.startsWith("Shop DVR_Camera 02_") && name.endsWith(".jpg")).length);

        tool(Toolbar.ActionType.RECORD);
        AppStart.grantRequestedPermissions(activity);
        assertTrue(playback.getToolbarController().getToolbar().isItemSelected(Toolbar.ActionType.RECORD));
        AlarmTests.waitFor(() -> videos.list() != null && videos.list().length == 1);
        tool(Toolbar.ActionType.RECORD);
        AppStart.grantRequestedPermissions(activity);
        assertFalse(playback.getToolbarController().getToolbar().isItemSelected(Toolbar.ActionType.RECORD));
        String[] recorded = videos.list();
        assertTrue(recorded[0].startsWith("Shop DVR_Camera 02_") && recorded[0].endsWith(".mp4"));
        assertTrue(new File(videos, recorded[0]).length() > 0);

        // Playback starts with its sound on; the sound button turns it off and on.
        SurfaceView surface = windows().get(0).getContainer().getSurfaceView();
        assertTrue(DisplayManager.getInstance().isSoundOn(surface));
        tool(Toolbar.ActionType.SOUND);
        assertFalse(playback.getToolbarController().getToolbar().isItemSelected(Toolbar.ActionType.SOUND));
        assertFalse(DisplayManager.getInstance().isSoundOn(surface));
        tool(Toolbar.ActionType.SOUND);
        assertTrue(DisplayManager.getInstance().isSoundOn(surface));

        tool(Toolbar.ActionType.STOP_ALL);
        AlarmTests.waitFor(() -> text(0).isEmpty());
        assertEquals(PlayItem.PlayState.IDLE, windows().get(0).getState());
        assertTrue(windows().get(0).getContainer().getAddChannelImageView().isShown());
        assertTrue(PlaybackChannelManager.getInstance().getChannels().isEmpty());
    }

    @Test
    public void anAlarmsLinkPlaysItsChannelFromJustBeforeTheAlarm() throws Exception {
        // A motion alarm of camera 2 yesterday at ten, pushed for the recorder whose alarms are on.
        dvr.setAccessLevel(1);
        Calendar alarm = Calendar.getInstance();
        alarm.add(Calendar.DATE, -1);
        alarm.set(Calendar.HOUR_OF_DAY, 10);
        alarm.set(Calendar.MINUTE, 0);
        alarm.set(Calendar.SECOND, 0);
        alarm.set(Calendar.MILLISECOND, 0);
        String time = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).format(alarm.getTime());
        AlarmTests.push(activity, "vmd", dvr.getAddress() + "," + time + ",2,1");
        RootActivityTest.openMenu(activity, "Alarm");
        ListView alarms = activity.findViewById(R.id.alarm_list);
        AlarmTests.waitFor(() -> alarms.getChildCount() == 1);
        alarms.getChildAt(0).findViewById(R.id.alarm_link_imageview).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alarm_linkage_playback_textview).performClick();

        playback = (PlaybackFragment) MenuControl.getPlaybackFragmentOf(activity.getPageManager());
        AlarmTests.waitFor(() -> playback.getWindowController() != null
                && windows().get(0).getState() == PlayItem.PlayState.PLAYING);
        assertEquals("Playback\n", RootActivityTest.visibleTexts(activity.findViewById(R.id.playback_title_layout)));
        assertEquals("Shop DVR - Camera 02", text(0));
        assertNear(alarm.getTimeInMillis() - 30000, windows().get(0).getPlayback().getRecordList().getFirst().getStart().getTimeInMillis(), 1000);
        assertNear(alarm.getTimeInMillis() + 150000, windows().get(0).getPlayback().getRecordList().getLast().getEnd().getTimeInMillis(), 1000);
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void tabletsChannelPanelAndAWindowsTimePopupStartPlayback() throws Exception {
        activity.findViewById(R.id.content_right_button).performClick();
        ChannelPopup panel = playback.getPlaybackPanel();
        AlarmTests.waitFor(() -> panel.recyclerView.getChildCount() > 0);
        assertTrue(panel.isPopupShowing());
        assertTrue(RootActivityTest.visibleTexts(panel.contentView).startsWith("Start time:\n"));
        panel.recyclerView.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        panel.recyclerView.getChildAt(1).findViewById(R.id.linear).performClick();
        panel.recyclerView.getChildAt(3).findViewById(R.id.linear).performClick();
        assertEquals("Start playback(2)", panel.startPlayText.getText().toString());
        panel.startButton.performClick();
        AlarmTests.waitFor(() -> windows().get(1).getState() == PlayItem.PlayState.PLAYING);
        assertFalse(panel.isPopupShowing());
        assertEquals("Shop DVR - Camera 01", text(0));
        assertEquals("Shop DVR - Camera 03", text(1));

        // An empty window's add button opens the time popup: the start hour moved to 05, its channel plays there.
        windows().get(2).getContainer().getAddChannelImageView().performClick();
        TimeSelectPopup times = playback.touchHelper;
        assertTrue(times.isShowing());
        times.startTimeLayout.performClick();
        WheelView hours = times.picker.hourWheel;
        WheelView.prepareScroll(hours);
        hours.setCurrentItem(5);
        hours.onScrollEnd();
        assertEquals(" 05:", times.startTimeValue.getText().toString().substring(10, 14));
        RecyclerView list = times.recyclerView;
        AlarmTests.waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Camera 02\n", RootActivityTest.visibleTexts(list.getChildAt(2)));
        list.getChildAt(2).performClick();
        AlarmTests.waitFor(() -> windows().get(2).getState() == PlayItem.PlayState.PLAYING);
        assertFalse(times.isShowing());
        assertEquals("Shop DVR - Camera 02", text(2));
        assertEquals(5, windows().get(2).getPlayback().getRecordList().getFirst().getStart().get(Calendar.HOUR_OF_DAY));
        assertEquals(3, PlaybackChannelManager.getInstance().getChannels().size());
    }
}
