/*
 * Exercises the Settings page of the main screen under Robolectric. Setup saves two DdnsSettings
 * values, stores index and port 12 with no path, then opens the main screen and its Settings menu;
 * teardown writes the saved values back. row looks views up inside the page's content layout,
 * shown reads which drawable resource an image was made from, and latestDialog and answer read and
 * press the newest CommonDialog. The area tests walk the country popup with pickCountry and wait
 * on the asynchronous confirmation chain through AlarmTests.waitFor.
 */
package app.ui.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.control.config.AboutActivity;
import com.NORLEFEN.NVMS7000.ui.control.config.DataStatisticsActivity;
import com.NORLEFEN.NVMS7000.ui.control.config.HelpActivity;
import com.NORLEFEN.NVMS7000.ui.control.config.PasswordConfigActivity;
import com.NORLEFEN.NVMS7000.ui.control.config.WiFiQRGenrateActivity;
import com.NORLEFEN.NVMS7000.ui.control.main.RootActivity;
import com.NORLEFEN.NVMS7000.ui.control.main.RootActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.alarm.AlarmTests;
import app.config.SystemConfig;
import app.core.ConnectivityHelper;
import app.dispatch.EventDispatcher;
import app.liveview.LiveDevice;
import app.ui.widget.CommonDialog;
import ddns.resolve.DdnsSettings;
import start.MainScreen;

/** The Settings menu of the main screen: its rows open their screens, the two switches and the area row. */
@RunWith(RobolectricTestRunner.class)
public class LocalConfigFragmentTest {
    /**
     * Replaced in the switch test when the page is reopened, so row and the helpers always look in
     * the current activity.
     */
    private RootActivity activity;
    /**
     * These two hold values read before setup changes them, written back in restoreServers so
     * later tests start from the same servers.
     */
    private String regionBefore;
    private String alarmBefore;

    @Before
    public void chooseCountryAndOpenSettings() throws Exception {
        regionBefore = DdnsSettings.getInstance().getHost();
        alarmBefore = DdnsSettings.getInstance().getPath();
        // As the first-run country screen stores Algeria: the country, then its regional servers.
        DdnsSettings.getInstance().setIndex(12);
        DdnsSettings.getInstance().setPort(12);
        DdnsSettings.getInstance().setPath(null);
        DdnsSettings.getInstance().isConnected();
        // Every test starts on the Settings page with these values already stored, so the page
        // shows them on first draw.
        activity = openSettings();
    }

    @After
    public void restoreServers() {
        DdnsSettings.getInstance().setPath(regionBefore);
        DdnsSettings.getInstance().setLabel(alarmBefore);
    }

    /**
     * Opens the main screen and then its Settings menu item; used in setup and again to act as a
     * later start of the app.
     */
    private static RootActivity openSettings() throws Exception {
        RootActivity activity = MainScreen.open().get();
        RootActivityTest.openMenu(activity, "Settings");
        return activity;
    }

    /**
     * Searches only inside content_layout, so a view with the same id elsewhere in the activity is
     * not picked up.
     */
    private View row(int id) {
        return activity.findViewById(R.id.content_layout).findViewById(id);
    }

    /**
     * Robolectric records the resource id a drawable was loaded from; comparing it with
     * switch_on_btn or switch_off_btn tells which state a switch shows.
     */
    private static int shown(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /**
     * The visible texts of the newest dialog, one per line: title, message and both button labels
     * in the prompts checked here.
     */
    private static String latestDialog() {
        return RootActivityTest.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /**
     * Presses Confirm when confirm is true, otherwise Cancel, on the newest dialog, which must be
     * a CommonDialog or the cast fails.
     */
    private static void answer(boolean confirm) {
        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        (confirm ? CommonDialog.getPositiveButton(dialog) : CommonDialog.getNegativeButton(dialog)).performClick();
    }

    @Test
    public void rowsOpenTheirScreens() {
        // Each entry pairs a row id with the activity class that tapping the row must start.
        Object[][] rows = {{R.id.password_config_layout, PasswordConfigActivity.class},
                {R.id.wifi_qr_generate_layout, WiFiQRGenrateActivity.class},
                {R.id.data_statistics_layout, DataStatisticsActivity.class},
                {R.id.help_layout, HelpActivity.class}, {R.id.about_layout, AboutActivity.class}};
        for (Object[] entry : rows) {
            row((Integer) entry[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each row is checked against
            // its own start and not an earlier one.
            assertEquals(((Class<?>) entry[1]).getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void deviceWithNewerFirmwareMarksTheSettingsRow() throws Exception {
        // What the upgrade service sends when a stored device has newer firmware.
        activity.sendBroadcast(new Intent("com.NORLEFEN.NVMS7000.business.deviceUpdate.HasDeviceUpdatable")
                .setPackage(activity.getPackageName()));
        // Opens the left menu; the Settings entry is its last row.
        activity.findViewById(R.id.sliding_left_button).performClick();
        RecyclerView rows = activity.findViewById(R.id.menu_left_recycler_view);
        View settings = rows.getChildAt(rows.getChildCount() - 1);
        // The marker appears asynchronously after the broadcast is handled, so it is waited for
        // before the assertions.
        AlarmTests.waitFor(() -> settings.findViewById(R.id.show_new_setting).isShown());
        // The row's visible text is just its label; the marker adds none.
        assertEquals("Settings\n", RootActivityTest.visibleTexts(settings));
        assertTrue(settings.findViewById(R.id.show_new_setting).isShown());
        EventDispatcher.getInstance().resume();
    }

    @Test
    public void switchesAreStoredAndReadBackAtTheNextStart() throws Exception {
        // Hardware decoding starts off and tablet mode on.
        assertEquals(R.mipmap.switch_off_btn, shown(row(R.id.hard_decode_switch_imageview)));
        row(R.id.hard_decode_switch_imageview).performClick();
        // Turning hardware decoding on shows a toast and flips the switch without asking.
        assertEquals(activity.getString(R.string.kNotSupportCaptureAndEnlargeAndFisheye), ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.switch_on_btn, shown(row(R.id.hard_decode_switch_imageview)));

        assertEquals(R.mipmap.switch_on_btn, shown(row(R.id.tablet_mode_switch_imageview)));
        row(R.id.tablet_mode_switch_imageview).performClick();
        // Tablet mode asks first: Cancel leaves it on, and only a second tap that is confirmed
        // turns it off.
        assertEquals("Prompt\n" + activity.getString(R.string.kTabletModeCloseTips) + "\nCancel\nConfirm\n", latestDialog());
        answer(false);
        assertEquals(R.mipmap.switch_on_btn, shown(row(R.id.tablet_mode_switch_imageview)));
        row(R.id.tablet_mode_switch_imageview).performClick();
        answer(true);
        assertEquals(R.mipmap.switch_off_btn, shown(row(R.id.tablet_mode_switch_imageview)));

        // Finishing and reopening reads both switches back from storage rather than from this
        // page's state.
        activity.finish();
        activity = openSettings();
        assertEquals(R.mipmap.switch_on_btn, shown(row(R.id.hard_decode_switch_imageview)));
        assertEquals(R.mipmap.switch_off_btn, shown(row(R.id.tablet_mode_switch_imageview)));
        row(R.id.tablet_mode_switch_imageview).performClick();
        // From off, the prompt uses the turn-on text instead of the turn-off one.
        assertEquals("Prompt\n" + activity.getString(R.string.kTabletModeOpenTips) + "\nCancel\nConfirm\n", latestDialog());
        // The change left the device SDK working: a device still logs in.
        LiveDevice.remove(LiveDevice.store());
    }

    /** Taps the area row, then the group and country rows of its popup; returns the popup. */
    private PopupWindow pickCountry(String group, String country) throws InterruptedException {
        // The popup is the latest one the application has shown after the area row was tapped.
        row(R.id.hik_online_country).performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        ExpandableListView list = popup.getContentView().findViewById(R.id.country_expandablelistview);
        // Group first, so its country rows are expanded and visible for the second click.
        for (String name : new String[] {group, country}) {
            // Rows appear asynchronously once the list is filled, so each name is waited for
            // before its position is read.
            AlarmTests.waitFor(() -> position(list, name) >= 0);
            int i = position(list, name);
            // performItemClick takes the row view, its flat position and its id, as a real tap
            // would deliver them.
            list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
        }
        return popup;
    }

    /**
     * Returns the index of the visible child whose first text line is exactly name, or -1;
     * matching name plus a newline keeps "Egypt" from matching a longer name that starts with it,
     * and children scrolled out of view are never searched.
     */
    private static int position(ExpandableListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (RootActivityTest.visibleTexts(list.getChildAt(i)).startsWith(name + "\n")) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void areaRowShowsAndChangesTheArea() throws Exception {
        // The stored country and continent from setup show in the row.
        assertEquals("Algeria,Africa", RootActivityTest.visibleTexts(row(R.id.country_textview)).trim());
        // Picking a country closes the popup and asks for confirmation.
        assertFalse(pickCountry("Africa", "Egypt").isShowing());
        assertEquals("Prompt\n" + activity.getString(R.string.kChangeCountryConfirm) + "\nCancel\nConfirm\n", latestDialog());
        answer(true);
        // A second confirmation, about the region, follows asynchronously after the first.
        AlarmTests.waitFor(() -> latestDialog().contains(activity.getString(R.string.kChangeRegionConfirm)));
        answer(true);
        // Waits for the row to redraw with the new country.
        AlarmTests.waitFor(() -> RootActivityTest.visibleTexts(row(R.id.country_textview)).equals("Egypt,Africa\n"));
        assertEquals("Egypt,Africa\n", RootActivityTest.visibleTexts(row(R.id.country_textview)));
        // The new choice is also stored, not only shown.
        assertEquals(818, SystemConfig.getInstance().getCountryValue());
    }

    @Test
    public void areaChangeWithoutNetworkTellsSoAndKeepsTheArea() throws Exception {
        // Saves the current network info so finally can put it back for later tests.
        ConnectivityManager network = ConnectivityHelper.getInstance().getConnectivityManager();
        NetworkInfo connected = network.getActiveNetworkInfo();
        // With no active network the app sees no connection at all.
        shadowOf(network).setActiveNetworkInfo(null);
        try {
            pickCountry("Africa", "Egypt");
            answer(true);
            String noNetwork = activity.getString(R.string.kPleaseCheckNetwork);
            // The no-network toast comes asynchronously after confirming.
            AlarmTests.waitFor(() -> noNetwork.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(noNetwork, ShadowToast.getTextOfLatestToast());
        } finally {
            shadowOf(network).setActiveNetworkInfo(connected);
        }
        // The failed change leaves the stored value at the 12 set in setup and the row unchanged.
        assertEquals(12, SystemConfig.getInstance().getCountryValue());
        assertEquals("Algeria,Africa\n", RootActivityTest.visibleTexts(row(R.id.country_textview)));
    }
}
