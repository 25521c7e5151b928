package app.liveview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.control.main.RootActivity;
import com.NORLEFEN.NVMS7000.ui.control.play.MutiChannelActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.alarm.AlarmTests;
import app.channel.cache.MemoryChannelManager;
import app.device.api.DeviceDetail;
import app.ui.main.listener.MenuControl;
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
