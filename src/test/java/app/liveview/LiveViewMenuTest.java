/*
 * Robolectric tests of the main screen's live view. Each test starts with the simulated recorder
 * stored and logged in and the main screen open, and holds that screen's LiveViewFragment.
 * Channels reach the windows only through the same channel screens a user would use, built here
 * from the intent the main screen started and answered with their result. Playing and stopping
 * finish off the main thread, so tests wait on window states with AlarmTests.waitFor before
 * asserting. After each test every window is stopped and idle before the channels, window mode and
 * device are cleared.
 */
package app.liveview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.component.PTZPopFrame;
import com.NORLEFEN.NVMS7000.ui.component.Toolbar;
import com.NORLEFEN.NVMS7000.ui.control.main.RootActivity;
import com.NORLEFEN.NVMS7000.ui.control.main.RootActivityTest;
import com.NORLEFEN.NVMS7000.ui.control.play.MutiChannelActivity;
import com.NORLEFEN.NVMS7000.ui.control.play.SingleChannelActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import app.alarm.AlarmTests;
import app.channel.cache.MemoryChannelManager;
import app.channel.control.ChannelManager;
import app.client.core.business.audio.talk.TalkSession;
import app.config.SystemConfig;
import app.device.api.DeviceDetail;
import app.device.business.AccountManager;
import app.player.controller.DisplayManager;
import app.ui.main.listener.MenuControl;
import app.util.ChannelPaths;
import start.AppStart;
import start.MainScreen;

/** The live view menu of the main screen: its windows, the channels they play, and its tools. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.SurfaceHost.class)
public class LiveViewMenuTest {
    /**
     * Robolectric qualifiers for a landscape screen with an 800dp smallest width, 1280 by 800 dp;
     * tests that use them get the tablet layout, where channel and layout choices are made in
     * popups.
     */
    static final String TABLET = "sw800dp-w1280dp-h800dp-land";
    DeviceDetail dvr;
    ActivityController<RootActivity> main;
    RootActivity activity;
    LiveViewFragment live;

    @Before
    public void openLiveView() {
        dvr = LiveDevice.store();
        activity = (main = MainScreen.open()).get();
        // The fragment is reached through the activity's page manager and must be looked up again
        // whenever the activity is recreated.
        live = (LiveViewFragment) MenuControl.getLiveViewFragmentOf(activity.getPageManager());
    }

    @After
    public void removeChannels() throws InterruptedException {
        // Windows are stopped and waited on before the channels are cleared and the device logged
        // out, so no window is still playing a channel that is being removed.
        live.liveViewControl.resetPages();
        AlarmTests.waitFor(live.liveViewControl::isAllIdle);
        MemoryChannelManager.getInstance().clearChannels();
        // Mode 2 is the one the four-window button sets (sixteen, nine, four and one give 4, 3, 2
        // and 1 in the layout test); it is restored because tests change this shared setting.
        SystemConfig.getInstance().setWindowMode(2);
        LiveDevice.remove(dvr);
    }

    @Test
    public void chosenChannelsPlayInTheWindows() throws Exception {
        // live view's own title, not the main screen's tablet title bar
        assertEquals(View.GONE, activity.findViewById(R.id.pad_title_framelayout).getVisibility());
        play("Camera 01", "Camera 02");
        assertEquals("Shop DVR - Camera 01", window(0).getContainer().getWindowInfoText().getText().toString());
        assertEquals("Shop DVR - Camera 02", window(1).getContainer().getWindowInfoText().getText().toString());
        // Only two cameras were chosen, so the third window gets nothing and stays idle.
        assertEquals(PlayItem.PlayState.IDLE, window(2).getState());
    }

    @Test
    public void toolbarCapturesRecordsAndTurnsSoundOn() throws Exception {
        roomForMedia();
        play("Camera 02");
        tool(Toolbar.ActionType.CAPTURE_PIC);
        // Captures are written off the main thread, so the test waits for a file, whose name
        // starts with the device name and the camera name joined by underscores.
        AlarmTests.waitFor(() -> saved(ChannelPaths.getPictureDir()).length > 0);
        assertTrue(saved(ChannelPaths.getPictureDir())[0].startsWith("Shop DVR_Camera 02_"));

        tool(Toolbar.ActionType.RECORD);
        assertTrue(toolbar().isItemSelected(Toolbar.ActionType.RECORD));
        // The second tap comes only once a recording file exists, so the stop acts on a recording
        // that is already writing.
        AlarmTests.waitFor(() -> saved(ChannelPaths.getRecordDir()).length > 0);
        tool(Toolbar.ActionType.RECORD);
        assertFalse(toolbar().isItemSelected(Toolbar.ActionType.RECORD));
        assertTrue(saved(ChannelPaths.getRecordDir())[0].startsWith("Shop DVR_Camera 02_"));

        tool(Toolbar.ActionType.SOUND);
        assertTrue(toolbar().isItemSelected(Toolbar.ActionType.SOUND));
        // Sound is checked on the first window's surface as well as on the toolbar item.
        assertTrue(DisplayManager.getInstance().isSoundOn(window(0).getContainer().getSurfaceView()));
    }

    @Test
    public void toolsFollowTheTappedWindow() throws Exception {
        roomForMedia();
        play("Camera 01", "Camera 02");
        // The tap selects window 1, and the capture's file name then carries Camera 02, which
        // shows the tool acts on the selected window rather than the first one.
        tap(window(1).getContainer());
        assertEquals(window(1), live.liveViewControl.getSelectedWindow());
        tool(Toolbar.ActionType.CAPTURE_PIC);
        AlarmTests.waitFor(() -> saved(ChannelPaths.getPictureDir()).length > 0);
        assertTrue(saved(ChannelPaths.getPictureDir())[0].startsWith("Shop DVR_Camera 02_"));
    }

    @Test
    public void stopAllStopsEveryWindowAndPlaysThemAgain() throws Exception {
        play("Camera 01", "Camera 02");
        tool(Toolbar.ActionType.STOP_ALL);
        AlarmTests.waitFor(live.liveViewControl::isAllIdle);
        assertTrue(live.liveViewControl.isAllIdle());
        // Stopped windows show no info text; the same tool tapped again plays them all.
        assertEquals("", window(0).getContainer().getWindowInfoText().getText().toString());
        tool(Toolbar.ActionType.STOP_ALL);
        AlarmTests.waitFor(() -> window(1).getState() == PlayItem.PlayState.PLAYING);
        assertEquals(PlayItem.PlayState.PLAYING, window(0).getState());
    }

    @Test
    public void layoutButtonsSetTheWindowCountAndOneWindowPages() throws Exception {
        play("Camera 01", "Camera 02");
        int[] buttons = {R.id.liveview_page_sixteen_img, R.id.liveview_page_nine_img, R.id.liveview_page_four_img, R.id.liveview_page_one_img};
        // The buttons run from sixteen down to one and set modes 4 - i: i = 0 gives 4, i = 3 gives
        // 1. Each button must also show as selected.
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertTrue(activity.findViewById(buttons[i]).isSelected());
            assertEquals(4 - i, live.toolbarController.getWindowGroup().getWindowMode());
        }
        // In one-window mode only the shown page plays: window 1 stops while window 0 keeps
        // playing, and the two channels make two pages.
        AlarmTests.waitFor(() -> window(1).getState() == PlayItem.PlayState.IDLE);
        assertEquals(PlayItem.PlayState.PLAYING, window(0).getState());
        assertEquals(2, live.toolbarController.getWindowGroup().getScreenCount());
        // Swiping to page 1 swaps them, so window 1 plays and window 0 stops.
        swipeLeft(live.toolbarController.getWindowGroup());
        AlarmTests.waitFor(() -> window(1).getState() == PlayItem.PlayState.PLAYING);
        assertEquals(1, live.toolbarController.getWindowGroup().getCurrentPage());
        assertEquals(PlayItem.PlayState.IDLE, window(0).getState());
    }

    @Test
    public void emptyWindowsAddButtonPlaysTheChannelPickedForIt() throws Exception {
        window(1).getContainer().getAddChannelImageView().performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picker is told which window asked, here index 1, and its result is fed back with
        // receiveResult, as the system would deliver it to onActivityResult.
        assertEquals(1, pick.getIntExtra("selected_window_serial", -1));
        SingleChannelActivity channels = Robolectric.buildActivity(SingleChannelActivity.class, pick).setup().get();
        LiveDevice.tap(channels, "Shop DVR");
        LiveDevice.tap(channels, "Camera 03");
        shadowOf(activity).receiveResult(pick, shadowOf(channels).getResultCode(), shadowOf(channels).getResultIntent());
        AlarmTests.waitFor(() -> window(1).getState() == PlayItem.PlayState.PLAYING);
        assertEquals("Shop DVR - Camera 03", window(1).getContainer().getWindowInfoText().getText().toString());
        // Window 0 was given no channel, so it stays idle.
        assertEquals(PlayItem.PlayState.IDLE, window(0).getState());
    }

    @Test
    public void aDeviceThatRefusesTheLoginShowsItsError() throws Exception {
        // The saved login is cleared and the user name changed, so the login made when the window
        // plays is refused; choose is used instead of play because play waits for PLAYING.
        AccountManager.getInstance().clearLogin(dvr);
        dvr.setUserName("Wrong1234");
        choose("Camera 01");
        AlarmTests.waitFor(() -> window(0).getState() == PlayItem.PlayState.PLAY_FAIL);
        assertEquals(PlayItem.PlayState.PLAY_FAIL, window(0).getState());
        // The window's info text ends with the recorder's error message.
        assertTrue(window(0).getContainer().getWindowInfoText().getText().toString().endsWith("Net dvr error password error"));
    }

    @Test
    public void voiceTalkStartsAndStops() throws Exception {
        play("Camera 01");
        tool(Toolbar.ActionType.VOICE_TALK);
        // TalkSession is one shared instance, and the toolbar item's selected state follows it in
        // both directions.
        assertTrue(TalkSession.getInstance().isTalking());
        assertTrue(toolbar().isItemSelected(Toolbar.ActionType.VOICE_TALK));
        tool(Toolbar.ActionType.VOICE_TALK);
        assertFalse(TalkSession.getInstance().isTalking());
        assertFalse(toolbar().isItemSelected(Toolbar.ActionType.VOICE_TALK));
    }

    @Test
    public void fluentQualityReplaysTheWindowAtThatQuality() throws Exception {
        play("Camera 01");
        tool(Toolbar.ActionType.QUALITY);
        // The quality tool replaces the title with its own.
        assertEquals("Image quality", live.toolbarController.getTitleText().getText().toString());
        activity.findViewById(R.id.quality_fluent).performClick();
        assertTrue(activity.findViewById(R.id.quality_fluent).isSelected());
        AlarmTests.waitFor(() -> window(0).getState() == PlayItem.PlayState.PLAYING);
        assertEquals(PlayItem.PlayState.PLAYING, window(0).getState());
        // After the replay, the playback's original quality equals the custom quality
        // ChannelManager holds for that playback.
        assertEquals(ChannelManager.getInstance().getCustomQuality(window(0).getPlayback()), window(0).getPlayback().getOriginalQuality());
    }

    @Test
    public void windowsStopWhileTheScreenIsOff() throws Exception {
        play("Camera 01");
        // A screen-off broadcast stops every window, and screen-on plays them again.
        activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        AlarmTests.waitFor(live.liveViewControl::isAllIdle);
        assertEquals(PlayItem.PlayState.IDLE, window(0).getState());
        activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        AlarmTests.waitFor(() -> window(0).getState() == PlayItem.PlayState.PLAYING);
        assertEquals(PlayItem.PlayState.PLAYING, window(0).getState());
    }

    @Test
    public void rememberedWindowsPlayWhenTheMainScreenOpensAgain() throws Exception {
        play("Camera 01", "Camera 02");
        // Destroying the activity stops its windows, and the test waits for that before opening a
        // new main screen. The fragment must then be looked up again from the new activity. Window
        // 1 plays Camera 02 with no choice made, so the window assignments outlive the activity.
        main.pause().stop().destroy();
        AlarmTests.waitFor(live.liveViewControl::isAllIdle);
        activity = (main = MainScreen.open()).get();
        live = (LiveViewFragment) MenuControl.getLiveViewFragmentOf(activity.getPageManager());
        AlarmTests.waitFor(() -> window(1).getState() == PlayItem.PlayState.PLAYING);
        assertEquals("Shop DVR - Camera 02", window(1).getContainer().getWindowInfoText().getText().toString());
    }

    @Test
    public void windowsPlayAgainOnReturnFromPlayback() throws Exception {
        play("Camera 01");
        // the recorder stops the stream only after the playback page is up, as one over a network does
        CountDownLatch recorder = new CountDownLatch(1);
        // This task holds DisplayManager's worker until the latch is released, which happens only
        // after Playback has been opened and before Live view is opened again. Runnable cannot
        // throw a checked exception, so an interrupt is rethrown unchecked.
        DisplayManager.getInstance().worker.execute(() -> {
            try {
                recorder.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        RootActivityTest.openMenu(activity, "Playback");
        recorder.countDown();
        RootActivityTest.openMenu(activity, "Live view");
        AlarmTests.waitFor(() -> window(0).getState() == PlayItem.PlayState.PLAYING);
        assertEquals(PlayItem.PlayState.PLAYING, window(0).getState());
    }

    @Test
    public void ptzGesturesReachTheDevice() throws Exception {
        play("Camera 01");
        tool(Toolbar.ActionType.PTZ);
        assertEquals("Ptz control", live.toolbarController.getTitleText().getText().toString());
        PTZPopFrame frame = window(0).getContainer().getPTZPopFrame();
        assertEquals(View.VISIBLE, frame.getVisibility());
        // a drag to the right turns the camera: the recorder has no PTZ and says so
        drag(frame, 100, 0);
        // The recorder's refusal arrives as a toast, possibly after work off the main thread, so
        // the test waits for one.
        AlarmTests.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Error: No support", ShadowToast.getTextOfLatestToast());

        // A second tap on PTZ gives the title back and hides the frame.
        tool(Toolbar.ActionType.PTZ);
        assertEquals("Live view", live.toolbarController.getTitleText().getText().toString());
        assertEquals(View.GONE, frame.getVisibility());
    }

    @Test
    public void digitalZoomAndFisheyeTakeOverTheTitle() throws Exception {
        play("Camera 01");
        tool(Toolbar.ActionType.ENLARGE);
        assertEquals("Digital zooming", live.toolbarController.getTitleText().getText().toString());
        // While zooming, the window group takes no touches. Each second tap on a tool returns the
        // title to "Live view".
        assertFalse(live.toolbarController.getWindowGroup().isTouchEnabled());
        tool(Toolbar.ActionType.ENLARGE);
        assertEquals("Live view", live.toolbarController.getTitleText().getText().toString());
        tool(Toolbar.ActionType.FISHEYE);
        assertEquals("Fisheye expansion", live.toolbarController.getTitleText().getText().toString());
        assertEquals(View.VISIBLE, live.toolbarController.getFisheyeFrame().getVisibility());
        tool(Toolbar.ActionType.FISHEYE);
        assertEquals("Live view", live.toolbarController.getTitleText().getText().toString());
    }

    @Test
    @Config(qualifiers = TABLET)
    public void tabletsChooseChannelsInThePopups() throws Exception {
        // the title's channel button opens the channel popup at the side
        live.toolbarController.getRightButton().performClick();
        assertTrue(live.rightMenuPanel.isPopupShowing());
        // The taps go in order inside the popup's content view: the device first, then each
        // camera, then the start button, whose label carries the count 2.
        for (String text : new String[] {"Shop DVR", "Camera 01", "Camera 02", "Start live view(2)"}) {
            LiveDevice.tap(live.rightMenuPanel.contentView, text);
        }
        AlarmTests.waitFor(() -> window(1).getState() == PlayItem.PlayState.PLAYING);
        assertEquals("Shop DVR - Camera 02", window(1).getContainer().getWindowInfoText().getText().toString());
        // Starting live view closes the popup.
        assertFalse(live.rightMenuPanel.isPopupShowing());

        // an empty window's add button opens the channel list beside it
        addInPopup(3, "Camera 04");
        assertEquals("Shop DVR - Camera 04", window(3).getContainer().getWindowInfoText().getText().toString());
        // The side list closes once a camera is picked.
        assertFalse(live.timeSelectPopup.isShowing());
    }

    @Test
    @Config(qualifiers = TABLET)
    public void tabletsPickLayoutAndRatioInThePopups() throws Exception {
        addInPopup(0, "Camera 01");
        tool(Toolbar.ActionType.SCREEN_MODE);
        assertTrue(live.toolbarController.getScreenPopup().isShowing());
        // The nine-window image sets mode 3, the same mode the phone's nine-window button sets,
        // and closes the popup.
        live.toolbarController.getScreenPopup().getContentView().findViewById(R.id.screen_nine_image).performClick();
        assertEquals(3, live.toolbarController.getWindowGroup().getWindowMode());
        assertFalse(live.toolbarController.getScreenPopup().isShowing());

        tool(Toolbar.ActionType.SCALE_MODE);
        LiveDevice.tap(live.toolbarController.getScalePopup().getContentView(), "4:3");
        // One second of looper time lets the window lay out at the new ratio before its frame is
        // measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View picture = window(0).getContainer().getWindowScaleFrame();
        // Width over height must be within 0.02 of 4/3, about 1.333; a 640 by 480 frame, for
        // example, gives exactly that.
        assertEquals(4 / 3f, picture.getWidth() / (float) picture.getHeight(), 0.02f);
    }

    /** The title's channel button opens the channel choice; the channels ticked there play from the first window on. */
    void play(String... cameras) throws InterruptedException {
        // For example, play("Camera 01", "Camera 02") gets 2 from choose, waits for window 1, then
        // checks window 0, since channels fill the windows from index 0.
        int last = choose(cameras) - 1;
        AlarmTests.waitFor(() -> window(last).getState() == PlayItem.PlayState.PLAYING);
        assertEquals(PlayItem.PlayState.PLAYING, window(0).getState());
    }

    /** Chooses the recorder's cameras and returns their count. */
    int choose(String... cameras) {
        // Looking inside live view's own title frame picks its right button rather than another
        // view with the same id.
        activity.findViewById(R.id.liveview_title_framelayout).findViewById(R.id.content_right_button).performClick();
        Intent choice = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The channel screen is built from the exact intent the main screen started, so it sees
        // the same extras.
        MutiChannelActivity channels = Robolectric.buildActivity(MutiChannelActivity.class, choice).setup().get();
        LiveDevice.tap(channels, "Shop DVR");
        for (String camera : cameras) {
            LiveDevice.tap(channels, camera);
        }
        // The start button's label carries the count, for example "Start live view(2)" for two
        // cameras.
        LiveDevice.tap(channels, "Start live view(" + cameras.length + ")");
        // The result goes back to the main screen as a finished activity's result would; choose
        // does not wait for anything to play.
        shadowOf(activity).receiveResult(choice, shadowOf(channels).getResultCode(), shadowOf(channels).getResultIntent());
        return cameras.length;
    }

    /** A tap on the view, as the window group receives it. */
    void tap(View view) {
        // Idling first lets the views lay out so they have positions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View group = live.toolbarController.getWindowGroup();
        int[] origin = new int[2];
        group.getLocationInWindow(origin);
        // The point lies a third of the way into the view, in window coordinates; a view at 0,0
        // measuring 300 by 200 is tapped at 100, 66.7.
        float x = at[0] + view.getWidth() / 3f, y = at[1] + view.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t + 50, action, x, y, 0);
            // The group gets the event directly, so the point is moved into the group's own
            // coordinates by subtracting its position in the window. Both events share down time t
            // and event time t + 50.
            e.setLocation(x - origin[0], y - origin[1]);
            group.dispatchTouchEvent(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        // The swipe runs at mid-height from 10 px inside the right edge to 10 px from the left
        // edge over 60 ms, with a first move of 50 px before the long one.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() - 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, view.getWidth() - 60, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 10, y, 0));
    }

    Toolbar toolbar() {
        // Tools are always clicked on the portrait toolbar, even in tablet tests.
        return live.toolbarController.getPortraitToolbar();
    }

    /** Taps a tool of the toolbar; the user allows what it asks for. */
    void tool(Toolbar.ActionType type) throws InterruptedException {
        toolbar().getItemView(type).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Whatever the tool asked for is granted after its click and the idle that lets the
        // request happen.
        AppStart.grantRequestedPermissions(activity);
    }

    /** The phone's storage is mounted with 1 GiB free where pictures and videos are saved; the shutter sound plays. */
    static void roomForMedia() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // registerStats takes total, free and available block counts, and equal counts make the
        // storage look entirely free. Stats are registered both for the external storage directory
        // and for the app's media base directory, because the shadow looks them up by path.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 262144, 262144);
        ShadowStatFs.registerStats(ChannelPaths.getBaseDir(), 262144, 262144, 262144);
        // Every media source reports a 200 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    /** The pictures or videos saved in the folder under the recorder's name. */
    static String[] saved(String dir) {
        String[] names = new File(dir).list((folder, name) -> name.startsWith("Shop DVR_"));
        // File.list gives null when the folder does not exist yet, such as before the first
        // capture; returning an empty array keeps the waitFor conditions false instead of
        // throwing.
        return names == null ? new String[0] : names;
    }

    /** On a tablet, the window's add button lists the channels beside it; the camera tapped there plays in it. */
    void addInPopup(int index, String camera) throws InterruptedException {
        window(index).getContainer().getAddChannelImageView().performClick();
        // On tablets the add button shows timeSelectPopup instead of starting a picker activity.
        assertTrue(live.timeSelectPopup.isShowing());
        LiveDevice.tap(live.timeSelectPopup.popupView, "Shop DVR");
        LiveDevice.tap(live.timeSelectPopup.popupView, camera);
        AlarmTests.waitFor(() -> window(index).getState() == PlayItem.PlayState.PLAYING);
    }

    /**
     * The drag starts at the view's centre, moves by dx, dy at 300 ms and lifts at 600 ms; in the
     * PTZ test, dx = 100 is a drag to the right.
     */
    static void drag(View view, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    PlayItem window(int index) {
        // The index counts windows across all pages, so in one-window mode window 1 is the one on
        // the second page.
        return live.liveViewControl.getWindows().get(index);
    }
}
