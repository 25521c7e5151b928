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
import com.NORLEFEN.NVMS7000.ui.component.Toolbar;
import com.NORLEFEN.NVMS7000.ui.control.main.RootActivity;
import com.NORLEFEN.NVMS7000.ui.control.play.MutiChannelActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

import app.alarm.AlarmTests;
import app.channel.cache.MemoryChannelManager;
import app.config.SystemConfig;
import app.device.api.DeviceDetail;
import app.player.controller.DisplayManager;
import app.ui.main.listener.MenuControl;
import app.util.ChannelPaths;
import start.AppStart;
import start.MainScreen;

/** The live view menu of the main screen: its windows, the channels they play, and its tools. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.SurfaceHost.class)
public class LiveViewMenuTest {
    DeviceDetail dvr;
    RootActivity activity;
    LiveViewFragment live;

    @Before
    public void openLiveView() {
        dvr = LiveDevice.store();
        activity = MainScreen.open().get();
        live = (LiveViewFragment) MenuControl.getLiveViewFragmentOf(activity.getPageManager());
    }

    @After
    public void removeChannels() throws InterruptedException {
        live.liveViewControl.resetPages();
        AlarmTests.waitFor(live.liveViewControl::isAllIdle);
        MemoryChannelManager.getInstance().clearChannels();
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
        assertEquals(PlayItem.PlayState.IDLE, window(2).getState());
    }

    @Test
    public void toolbarCapturesRecordsAndTurnsSoundOn() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 262144, 262144);
        play("Camera 02");
        tool(Toolbar.ActionType.CAPTURE_PIC);
        AlarmTests.waitFor(() -> files(ChannelPaths.getPictureDir()) > 0);
        assertEquals(1, files(ChannelPaths.getPictureDir()));

        tool(Toolbar.ActionType.RECORD);
        assertTrue(toolbar().isItemSelected(Toolbar.ActionType.RECORD));
        AlarmTests.waitFor(() -> files(ChannelPaths.getRecordDir()) > 0);
        tool(Toolbar.ActionType.RECORD);
        assertFalse(toolbar().isItemSelected(Toolbar.ActionType.RECORD));
        assertEquals(1, files(ChannelPaths.getRecordDir()));

        tool(Toolbar.ActionType.SOUND);
        assertTrue(toolbar().isItemSelected(Toolbar.ActionType.SOUND));
        assertTrue(DisplayManager.getInstance().isSoundOn(window(0).getContainer().getSurfaceView()));
    }

    @Test
    public void stopAllStopsEveryWindowAndPlaysThemAgain() throws Exception {
        play("Camera 01", "Camera 02");
        tool(Toolbar.ActionType.STOP_ALL);
        AlarmTests.waitFor(live.liveViewControl::isAllIdle);
        assertTrue(live.liveViewControl.isAllIdle());
        assertEquals("", window(0).getContainer().getWindowInfoText().getText().toString());
        tool(Toolbar.ActionType.STOP_ALL);
        AlarmTests.waitFor(() -> window(1).getState() == PlayItem.PlayState.PLAYING);
        assertEquals(PlayItem.PlayState.PLAYING, window(0).getState());
    }

    @Test
    public void oneWindowLayoutPagesThroughTheChannels() throws Exception {
        play("Camera 01", "Camera 02");
        activity.findViewById(R.id.liveview_page_one_img).performClick();
        assertEquals(1, live.toolbarController.getWindowGroup().getWindowMode());
        AlarmTests.waitFor(() -> window(1).getState() == PlayItem.PlayState.IDLE);
        assertEquals(PlayItem.PlayState.PLAYING, window(0).getState());
        assertEquals(2, live.toolbarController.getWindowGroup().getScreenCount());
        swipeLeft(live.toolbarController.getWindowGroup());
        AlarmTests.waitFor(() -> window(1).getState() == PlayItem.PlayState.PLAYING);
        assertEquals(1, live.toolbarController.getWindowGroup().getCurrentPage());
        assertEquals(PlayItem.PlayState.IDLE, window(0).getState());
    }

    static void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() - 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, view.getWidth() - 60, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 10, y, 0));
    }

    Toolbar toolbar() {
        return live.toolbarController.getPortraitToolbar();
    }

    /** Taps a tool of the toolbar; the user allows what it asks for. */
    void tool(Toolbar.ActionType type) throws InterruptedException {
        toolbar().getItemView(type).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppStart.grantRequestedPermissions(activity);
    }

    static int files(String dir) {
        String[] names = new File(dir).list();
        return names == null ? 0 : names.length;
    }

    /** The title's channel button opens the channel choice; the channels ticked there play from the first window on. */
    void play(String... cameras) throws InterruptedException {
        activity.findViewById(R.id.liveview_title_framelayout).findViewById(R.id.content_right_button).performClick();
        Intent choice = shadowOf(activity).getNextStartedActivityForResult().intent;
        MutiChannelActivity channels = Robolectric.buildActivity(MutiChannelActivity.class, choice).setup().get();
        LiveDevice.tap(channels, "Shop DVR");
        for (String camera : cameras) {
            LiveDevice.tap(channels, camera);
        }
        LiveDevice.tap(channels, "Start live view(" + cameras.length + ")");
        shadowOf(activity).receiveResult(choice, shadowOf(channels).getResultCode(), shadowOf(channels).getResultIntent());
        AlarmTests.waitFor(() -> window(cameras.length - 1).getState() == PlayItem.PlayState.PLAYING);
        assertEquals(PlayItem.PlayState.PLAYING, window(0).getState());
    }

    PlayItem window(int index) {
        return live.liveViewControl.getWindows().get(index);
    }
}
