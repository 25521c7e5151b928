package app.alarm.ui;

import static com.NORLEFEN.NVMS7000.ui.control.main.RootActivityTest.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.component.SwipeRefreshView;
import com.NORLEFEN.NVMS7000.ui.control.alarm.AlarmSettingActivity;
import com.NORLEFEN.NVMS7000.ui.control.main.RootActivity;
import com.NORLEFEN.NVMS7000.ui.control.main.RootActivityTest;
import com.NORLEFEN.NVMS7000.ui.control.oblatix.CloudLoginTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.account.impl.AccountBusiness;
import app.alarm.AlarmTests;
import app.alarm.api.CloudMessageApi;
import app.alarm.message.CloudMessageManager;
import app.device.api.DeviceDetail;
import app.device.manager.DeviceManager;
import app.liveview.LiveDevice;
import app.ui.widget.CommonDialog;
import start.MainScreen;

/** The main screen's Alarm menu: the account's alarms with paging and pull to refresh, read, delete, clear, the empty view and the settings entry. */
@RunWith(RobolectricTestRunner.class)
public class AlarmFragmentTest {
    private static final String NEWEST = "Motion-Camera 01[Motion detection alarm]\n2026-12-14 08:12:00\n";
    RootActivity activity;
    ListView list;
    SwipeRefreshView pull;
    View badge;

    /** Opens the Alarm menu, with the cloud account of twelve alarms signed in or nobody signed in. */
    void openAlarms(boolean signedIn) throws Exception {
        CloudMessageManager.getInstance().clear();
        if (signedIn) {
            AlarmTests.twelveCloudAlarms();
            CloudLoginTest.signIn("owner@example.com", "Cloud1234");
        }
        activity = MainScreen.open().get();
        RootActivityTest.openMenu(activity, "Alarm");
        list = activity.findViewById(R.id.alarm_list);
        pull = activity.findViewById(R.id.alarm_list_swip_refresh);
        badge = activity.findViewById(R.id.wrap_layout).findViewById(R.id.show_unread_message_view);
        if (signedIn) {
            AlarmTests.waitFor(() -> list.getCount() == 10 && !pull.isRefreshing());
        }
    }

    @After
    public void signOut() {
        CloudMessageManager.getInstance().clear();
        AccountBusiness.getInstance().logout();
        AlarmTests.defaultCloudAccount();
    }

    /** A finger moves over the view from one height to another and lifts. */
    static void drag(View view, float fromY, float toY) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    void scrollTo(int position) throws InterruptedException {
        list.setSelection(position);
        AlarmTests.waitFor(() -> list.getLastVisiblePosition() == position);
    }

    @Test
    public void accountAlarmsListNewestFirstAndAPullUpAtTheEndLoadsTheNextPage() throws Exception {
        openAlarms(true);
        assertTrue(visibleTexts(list).startsWith(NEWEST));
        assertEquals(View.GONE, activity.findViewById(R.id.no_info_layout).getVisibility());

        scrollTo(9);
        drag(pull, 400, 300);
        AlarmTests.waitFor(() -> list.getCount() == 12);
        scrollTo(11);
        assertTrue(visibleTexts(list).endsWith("Motion-Camera 01[Motion detection alarm]\n2026-12-14 08:01:00\n"));
    }

    @Test
    public void tapMarksTheAlarmReadAndTheUnreadCountDrops() throws Exception {
        openAlarms(true);
        AlarmTests.waitFor(() -> visibleTexts(badge).equals("12\n"));
        assertEquals(0xFFCA2C32, firstRowColour());

        list.performItemClick(list.getChildAt(0), 0, 0);
        AlarmTests.waitFor(() -> visibleTexts(badge).equals("11\n") && firstRowColour() == 0xFF404040);
        assertEquals("11\n", visibleTexts(badge));
        assertEquals(0xFF404040, firstRowColour());
    }

    int firstRowColour() {
        return ((TextView) list.getChildAt(0).findViewById(R.id.alarm_describle_textview)).getCurrentTextColor();
    }

    /** Long-presses the first alarm row; returns the delete prompt it opens. */
    CommonDialog longPressFirstRow() {
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return (CommonDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void longPressDeletesAnAlarmAndClearEmptiesTheListAfterConfirming() throws Exception {
        openAlarms(true);
        CommonDialog confirm = longPressFirstRow();
        assertEquals("Prompt\nConfirm delete?\nCancel\nConfirm\n", visibleTexts(confirm.getWindow().getDecorView()));
        CommonDialog.getPositiveButton(confirm).performClick();
        AlarmTests.waitFor(() -> list.getCount() == 9);
        // pulled down, the account's first page comes again without it
        drag(pull, 100, 400);
        AlarmTests.waitFor(() -> !pull.isRefreshing());
        assertEquals(10, list.getCount());
        assertTrue(visibleTexts(list).startsWith("Motion-Camera 01[Motion detection alarm]\n2026-12-14 08:11:00\n"));

        View clear = activity.findViewById(R.id.alarm_empty_imageview);
        assertTrue(clear.isShown());
        clear.performClick();
        confirm = (CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals("Prompt\nClear alarm information\nCancel\nConfirm\n", visibleTexts(confirm.getWindow().getDecorView()));
        CommonDialog.getPositiveButton(confirm).performClick();
        AlarmTests.waitFor(() -> list.getCount() == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_info_layout).getVisibility());
    }

    @Test
    public void theLongPressedAlarmIsDeletedEvenIfANewerAlarmArrivesBeforeConfirming() throws Exception {
        openAlarms(true);
        CommonDialog confirm = longPressFirstRow();
        // while the dialog is open, a local device's alarm arrives and takes the first row
        DeviceDetail device = AlarmTests.storeDevice("127.0.0.65");
        try {
            device.setAccessLevel(1);
            AlarmTests.push(activity, "io", AlarmTests.SERIAL + ",2026-12-20T08:00:00Z,131075,77");
            AlarmTests.waitFor(() -> list.getCount() == 11);
            CommonDialog.getPositiveButton(confirm).performClick();
            AlarmTests.waitFor(() -> list.getCount() == 10);
            String rows = visibleTexts(list);
            assertTrue(rows, rows.startsWith("Front door-2-A3[IO alarm]\n"));
            assertFalse(rows, rows.contains("2026-12-14 08:12:00"));
        } finally {
            DeviceManager.getInstance().removeDevice(device.getTimestamp());
        }
    }

    @Test
    public void signedOutTheEmptyViewShowsNothingIsClearedAndAPullStopsAfterASecond() throws Exception {
        openAlarms(false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_info_layout).getVisibility());
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.alarm_empty_imageview).performClick();
        assertSame(before, ShadowDialog.getLatestDialog());

        drag(pull, 100, 400);
        assertTrue(pull.isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(pull.isRefreshing());
        assertEquals(0, list.getCount());
    }

    @Test
    public void anAlarmMenuLeftNoLongerHearsRefreshes() throws Exception {
        openAlarms(true);
        CloudMessageApi.MessageListener refresh = ((AlarmFragment) activity.getPageManager().otherFragment).refreshCallback;
        RootActivityTest.openMenu(activity, "Pictures & videos");
        assertFalse(((CloudMessageManager) CloudMessageManager.getInstance()).messageListeners.contains(refresh));
    }

    @Test
    public void settingsEntryOpensTheAlarmSettings() throws Exception {
        openAlarms(false);
        LiveDevice.tap(activity, "Alarm push set");
        assertEquals(AlarmSettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
