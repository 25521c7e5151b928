/*
 * Checks the About screen's version text and its update check against a local update server. The
 * offer that server answers with is written to a temporary properties file, and that file's path
 * goes into the update.server system property. The test rewrites the offer between checks, first
 * newer than the installed build and then equal to it, and finally stops the server so the request
 * fails. The check helper clicks the update row and pumps the main looper until a toast or a new
 * dialog appears, since the answer arrives after a background request.
 */
package com.NORLEFEN.NVMS7000.ui.control.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import app.update.UpdateDialog;

import com.NORLEFEN.NVMS7000.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.UpdateServer;

/** About shows the version; its update check offers a newer version, reports the latest one, or the failure. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @Test
    public void updateCheckAnswersNewerSameAndFailed() throws Exception {
        File offer = File.createTempFile("update-server", ".properties");
        System.setProperty("update.server", offer.getPath());
        // Offers are built relative to the installed version code, so installed + 1 is always
        // newer and installed itself is always "the latest", whatever the build number is.
        int installed = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionCode;
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Version 4.7.11(Build 20200918)",
                ((TextView) about.findViewById(R.id.about_version_text)).getText().toString());
        UpdateServer server = null;
        try {
            // The offer is written before the server starts so that the first request already sees
            // a newer version.
            offer(offer, installed + 1);
            server = new UpdateServer();
            server.start();
            check(about);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof UpdateDialog && dialog.isShowing());

            offer(offer, installed);
            assertEquals("This is the latest version", check(about));
            // Setting server to null after stopping it keeps the finally block from stopping it a
            // second time.
            server.stop();
            server = null;
            assertEquals("Checking for updates failed", check(about));
        } finally {
            // Cleanup runs even when an assertion fails, so a later test doesn't find a running
            // server, a leftover property or a stray file.
            if (server != null) server.stop();
            System.clearProperty("update.server");
            offer.delete();
        }
    }

    /**
     * Only versionCode varies between offers. The port in the offer matches the port in the
     * download address.
     */
    private static void offer(File file, int versionCode) throws Exception {
        Files.write(file.toPath(), ("port=18081\npackageName=com.NORLEFEN.NVMS7000\nversionName=5.0\nversionCode="
                + versionCode + "\naddress=http://127.0.0.1:18081/download/app.apk\n").getBytes());
    }

    /** Taps the update row and waits (bounded) for the answer on the main thread; returns the toast. */
    private static String check(AboutActivity about) throws InterruptedException {
        // Resetting the toasts keeps the previous check's toast from ending this wait at once.
        ShadowToast.reset();
        // The dialog shown before the click is remembered, so that only a newly shown dialog
        // counts as an answer.
        Dialog before = ShadowDialog.getLatestDialog();
        about.findViewById(R.id.version_update_textview).performClick();
        // The wait is bounded at 500 rounds of 50 ms, at most about 25 s. When a dialog ends it,
        // no toast was shown, and the returned text is not checked in that case.
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null && ShadowDialog.getLatestDialog() == before; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
