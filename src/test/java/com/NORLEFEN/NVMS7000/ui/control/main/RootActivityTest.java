/*
 * Opens the main screen once before each test and checks its slide menu, its alarm badges and the
 * exit flow. The menu is used by tapping the left button and clicking the row whose text matches
 * exactly. The page it opens is checked by flattening the visible texts of the content area into
 * newline-separated lines. The alarm test pushes one alarm for a stored device and waits for the
 * unread badge. The cloud test signs in and out to watch the first menu row. The exit test
 * confirms the exit dialog and checks the logout progress dialog and that the activity finishes.
 */
package com.NORLEFEN.NVMS7000.ui.control.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.control.oblatix.CloudLoginTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.account.impl.AccountBusiness;
import app.alarm.AlarmTests;
import app.alarm.message.CloudMessageManager;
import app.device.api.DeviceDetail;
import app.device.manager.DeviceManager;
import app.ui.main.listener.MenuControl;
import app.ui.widget.CommonDialog;
import start.MainScreen;

/** The main screen behind the signature check: its slide menu switches the seven menus, badges and exit. */
@RunWith(RobolectricTestRunner.class)
public class RootActivityTest {
    RootActivity activity;

    /**
     * Runs before each test, so every test starts from a freshly opened main screen.
     */
    @Before
    public void openMainScreen() {
        activity = MainScreen.open().get();
    }

    /** Opens the slide menu with the left button and taps the row that shows the given text. */
    public static void openMenu(RootActivity activity, String row) throws InterruptedException {
        activity.findViewById(R.id.sliding_left_button).performClick();
        start.AppStart.settle();
        assertTrue(MenuControl.getSlidingMenuOf(activity.getPageManager()).isOpened());
        RecyclerView rows = activity.findViewById(R.id.menu_left_recycler_view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View item = rows.getChildAt(i).findViewById(R.id.list_item);
            if (row.equals(((TextView) item.findViewById(R.id.text)).getText().toString())) {
                item.performClick();
                start.AppStart.settle();
                return;
            }
        }
        throw new AssertionError("no menu row " + row);
    }

    /**
     * Walks the view tree depth first, skipping every hidden view together with all its children,
     * and adds each visible TextView's text followed by a newline; buttons count too, which is why
     * a dialog gives "Prompt\nExit the app?\nCancel\nConfirm\n".
     */
    public static String visibleTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    String content() {
        return visibleTexts(activity.findViewById(R.id.content_layout));
    }

    @Test
    public void slideMenuSwitchesTheSevenMenus() throws Exception {
        assertTrue(content().contains("Live view\n"));
        // Each pair is the row's text and the title the opened page must start with; the cloud row
        // reads "Not logged in" while signed out, but its page is titled "Cloud account".
        String[][] menus = {{"Playback", "Playback"}, {"Devices", "Devices"}, {"Alarm", "Alarm"},
                {"Pictures & videos", "Pictures & videos"}, {"Not logged in", "Cloud account"}, {"Settings", "Settings"},
                {"Live view", "Live view"}};
        for (String[] menu : menus) {
            openMenu(activity, menu[0]);
            // Choosing a row must also close the menu.
            assertFalse(MenuControl.getSlidingMenuOf(activity.getPageManager()).isOpened());
            assertTrue(menu[1] + " in " + content(), content().startsWith(menu[1] + "\n"));
        }
    }

    @Test
    public void receivedAlarmRaisesTheUnreadCount() throws Exception {
        CloudMessageManager.getInstance().clear();
        DeviceDetail device = AlarmTests.storeDevice("127.0.0.64");
        device.setAccessLevel(1);
        // Pushes one alarm for the stored device's serial; the badge appears asynchronously, hence
        // the wait.
        AlarmTests.push(activity, "io", AlarmTests.SERIAL + ",2026-01-02T03:04:05+08:00,131075,77");
        View badge = activity.findViewById(R.id.wrap_layout).findViewById(R.id.show_unread_message_view);
        AlarmTests.waitFor(() -> badge.getVisibility() == View.VISIBLE);

        // The badge shows exactly one line, the count "1".
        assertEquals("1\n", visibleTexts(badge));
        activity.findViewById(R.id.sliding_left_button).performClick();
        start.AppStart.settle();
        // The "Alarm" row of the menu shows the same unread count right under its label.
        assertTrue(visibleTexts(activity.findViewById(R.id.menu_left_recycler_view)).contains("Alarm\n1\n"));
        DeviceManager.getInstance().removeDevice(device.getTimestamp());
        // Removes the device and clears messages so that later tests start with no alarms.
        CloudMessageManager.getInstance().clear();
    }

    @Test
    public void cloudRowFollowsTheSignIn() throws Exception {
        // Row 0 shows "Not logged in" while signed out and the account name once signed in.
        assertEquals("Not logged in", menuRow(0));
        CloudLoginTest.signIn("owner@example.com", "Cloud1234");
        start.AppStart.settle();
        assertEquals("owner@example.com", menuRow(0));
        // Logs out so later tests start signed out.
        AccountBusiness.getInstance().logout();
    }

    String menuRow(int position) {
        RecyclerView rows = activity.findViewById(R.id.menu_left_recycler_view);
        return ((TextView) rows.getChildAt(position).findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void backAsksToExitAndConfirmLogsOut() throws Exception {
        // Back on the main screen does not close it but shows a confirm dialog.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals("Prompt\nExit the app?\nCancel\nConfirm\n", visibleTexts(dialog.getWindow().getDecorView()));
        CommonDialog.getPositiveButton(dialog).performClick();

        CommonDialog progress = activity.logoutDialog;
        // Confirming shows the logout progress dialog with "Exiting…" and finishes the activity.
        assertTrue(visibleTexts(progress.getWindow().getDecorView()).contains("Exiting…"));
        assertTrue(activity.isFinishing());
    }
}
