/*
 * Opens the help, licence and statistics pages and checks what each shows. The next helper clicks
 * a row on the About screen and builds the activity from the intent that click started, so each
 * page gets the extras the app really passes. The traffic part seeds saved counts in SystemConfig
 * before the statistics screen opens, because the screen reads them when it is created. It then
 * clears them through the confirmation dialog.
 */
package com.NORLEFEN.NVMS7000.ui.control.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import app.config.SystemConfig;
import app.statistics.DataStatisticsManager;
import app.ui.widget.CommonDialog;

import com.NORLEFEN.NVMS7000.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** Help, licence agreement, open source licences, feedback mail and traffic statistics with clearing. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {
    @Test
    public void pagesShowAndTrafficIsClearedAfterConfirmation() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        ShadowWebView page = shadowOf(HelpActivity.getWebView(help));
        assertEquals("file:///android_asset/help/help_en.html", page.getLastLoadedUrl());
        // The back button first asks the web view to go back, which goBackInvocations counts. Only
        // when the view can't go back does it close the screen.
        page.setCanGoBack(true);
        help.leftButton.performClick();
        assertEquals(1, page.getGoBackInvocations());
        page.setCanGoBack(false);
        help.leftButton.performClick();
        assertTrue(help.isFinishing());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        FinalPermissionActivity eula = next(about, R.id.about_finallincense_textview, FinalPermissionActivity.class);
        // Only the language suffix of the agreement page is checked.
        assertTrue(shadowOf(eula.webView).getLastLoadedUrl().endsWith("_en.htm"));
        OpenSourceLicenseActivity licences = next(about, R.id.about_newfeature_textview, OpenSourceLicenseActivity.class);
        assertTrue(licences.licenseTextView.getText().toString().contains("Retrofit"));
        about.findViewById(R.id.about_feedback_textview).performClick();
        // Feedback starts a chooser, and the mail intent itself travels inside it as EXTRA_INTENT.
        Intent mail = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getDataString().startsWith("mailto:support@feedback.example?subject=(Android)"));

        // Traffic an earlier run counted.
        SystemConfig.getInstance().saveTrafficStats(0, 0, 0, 2048, 2048, 3 << 20, DataStatisticsManager.today());
        // The seeded values include 2048 bytes, shown as "2.00 KB" for today, and 3 << 20 =
        // 3145728 bytes, shown as "3.00 MB" for history.
        DataStatisticsActivity statistics = Robolectric.buildActivity(DataStatisticsActivity.class).setup().get();
        assertEquals("2.00 KB", text(statistics, R.id.wifi_today_flow_textview));
        assertEquals("3.00 MB", text(statistics, R.id.wifi_history_flow_textview));
        statistics.findViewById(R.id.clear_data_textview).performClick();
        // Nothing is cleared by the row click alone. The counts reset only after the dialog's
        // positive button is pressed.
        CommonDialog.getPositiveButton((CommonDialog) ShadowDialog.getLatestDialog()).performClick();
        assertEquals("0 B", text(statistics, R.id.wifi_history_flow_textview));
        // Once the history is zero, the clear row is disabled.
        assertFalse(statistics.findViewById(R.id.clear_data_textview).isEnabled());
    }

    /**
     * Each call takes the next activity started from the given screen. Rows must therefore be
     * clicked and read in the same order.
     */
    private static <T extends Activity> T next(Activity from, int row, Class<T> screen) {
        from.findViewById(row).performClick();
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
