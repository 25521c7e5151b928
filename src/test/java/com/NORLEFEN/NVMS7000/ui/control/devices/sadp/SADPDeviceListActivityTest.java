/*
 * Runs device discovery on the list screen against simulated devices and checks the rows, the
 * hidden progress bar and the device passed on to the detail screen. FoundDevices is a JUnit rule
 * that other screen tests share: before each test it points the simulation at a fresh copy of the
 * default settings, fakes Wi-Fi and opens the list; afterwards it destroys the list and clears the
 * property. choose waits for enough rows and taps one, and waitFor is the polling helper the other
 * tests import.
 */
package com.NORLEFEN.NVMS7000.ui.control.devices.sadp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.DeviceUpgradeTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

/** The online devices found by discovery are listed with their state; choosing one opens its details. */
@RunWith(RobolectricTestRunner.class)
public class SADPDeviceListActivityTest {
    @Rule
    public final FoundDevices found = new FoundDevices();

    @Test
    public void listsFoundDevicesAndOpensOne() throws Exception {
        ActivityController<SADPDeviceListActivity> list = found.list;
        Intent next = found.choose(2);

        ListView rows = list.get().findViewById(R.id.sadp_device_listview);
        // texts ends every text with a space, so trim removes only the one after the last text.
        assertEquals("127.0.0.65 Device type: IPC-2020-SIM Activated", texts(rows.getAdapter().getView(1, null, rows)).trim());
        assertEquals("127.0.0.66 Device type: IPC-2020-SIM Nonactivated", texts(rows.getAdapter().getView(2, null, rows)).trim());
        assertEquals(View.GONE, list.get().findViewById(R.id.sadp_device_wait_progress_bar).getVisibility());
        assertEquals(SADPDeviceInfoActivity.class.getName(), next.getComponent().getClassName());
        // Tapping row 2 is what makes getSelectedDevice return that row's device for the detail
        // screen.
        assertEquals("IPC2000SIM0120260101AAWR000000103", SADPDeviceInfoActivity.getSelectedDevice().getSerialNo());
    }

    /**
     * The online device list, open on a fresh copy of the simulated devices' default settings (so a test's
     * changes stay its own), closed after the test, which stops the search.
     */
    public static class FoundDevices extends ExternalResource {
        public ActivityController<SADPDeviceListActivity> list;

        @Override
        protected void before() throws Exception {
            // createTempFile already creates the file, so the copy needs REPLACE_EXISTING, or
            // Files.copy would refuse the existing target.
            File copy = File.createTempFile("devices", ".properties");
            copy.deleteOnExit();
            try (InputStream in = SADPDeviceListActivityTest.class.getResourceAsStream("/simulated-devices.properties")) {
                Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            System.setProperty("simulated.devices", copy.getPath());
            // Discovery runs on Wi-Fi, which the app reads when it starts; the screen closes without it.
            DeviceUpgradeTest.onWifi();
            // The config is refreshed after Wi-Fi is faked, so it is evaluated with the new
            // network state before the screen starts.
            CustomApplication.getInstance().getConfig().refreshSdkEnabled();
            list = Robolectric.buildActivity(SADPDeviceListActivity.class).setup();
        }

        @Override
        protected void after() {
            list.destroy();
            System.clearProperty("simulated.devices");
        }

        /** Waits for the discovered devices to be listed, then taps the row at index; returns the intent it starts. */
        public Intent choose(int index) {
            ListView rows = list.get().findViewById(R.id.sadp_device_listview);
            waitFor(() -> rows.getAdapter().getCount() > index);
            // The click passes a null view, so only the position and id reach the screen's
            // handler.
            rows.performItemClick(null, index, index);
            return shadowOf(list.get()).getNextStartedActivity();
        }
    }

    public static void waitFor(BooleanSupplier condition) {
        // At most 1000 rounds of 10 ms, about ten seconds; a timeout does not fail here, so the
        // caller's next assertion reports it. The final idle runs work posted after the last
        // check.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Concatenates, depth-first, the text of every TextView in the tree, each followed by a space;
     * for a row whose three text views hold a, b and c it returns "a b c ".
     */
    public static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + " ";
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }
}
