/*
 * Activates an inactive found device. The FoundDevices rule from the device list test supplies the
 * found devices and the list screen. choose(2) gives the intent for the info screen of the device
 * in row 2. The activate button's intent opens the password screen, which rates the typed
 * password, checks the confirmation and, on success, returns RESULT_OK. The list row of that
 * device then shows it as activated, which is awaited because the update arrives asynchronously.
 */
package com.NORLEFEN.NVMS7000.ui.control.devices.activatedevice;

import static com.NORLEFEN.NVMS7000.ui.control.devices.sadp.SADPDeviceListActivityTest.texts;
import static com.NORLEFEN.NVMS7000.ui.control.devices.sadp.SADPDeviceListActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.control.devices.sadp.SADPDeviceInfoActivity;
import com.NORLEFEN.NVMS7000.ui.control.devices.sadp.SADPDeviceListActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An inactive found device is activated with a new admin password whose strength the bar shows. */
@RunWith(RobolectricTestRunner.class)
public class ActivateDeviceActivityTest {
    @Rule
    public final SADPDeviceListActivityTest.FoundDevices found = new SADPDeviceListActivityTest.FoundDevices();

    @Test
    public void activatesWithAStrongEnoughMatchingPassword() throws Exception {
        SADPDeviceInfoActivity info = Robolectric.buildActivity(SADPDeviceInfoActivity.class, found.choose(2)).setup().get();
        assertEquals("Activate", info.activateButton.getText().toString());
        info.activateButton.performClick();
        Intent intent = shadowOf(info).getNextStartedActivity();
        ActivateDeviceActivity activate = Robolectric.buildActivity(ActivateDeviceActivity.class, intent).setup().get();

        // "admin" is refused outright. The invalid-password text appears and the strength bar is
        // hidden.
        activate.passwordEdit.setText("admin");
        activate.confirmButton.performClick();
        assertEquals(View.VISIBLE, activate.passwordInvalidText.getVisibility());
        assertEquals(View.GONE, activate.passwordLevelLayout.getVisibility());
        // The level grows as character kinds are added. Lower case and digits give "Weak", adding
        // an upper case letter gives "Normal", and adding a symbol gives "Strong".
        activate.passwordEdit.setText("abcd1234");
        assertEquals("Weak", activate.passwordLevelText.getText().toString());
        activate.passwordEdit.setText("Abcd1234");
        assertEquals("Normal", activate.passwordLevelText.getText().toString());
        activate.passwordEdit.setText("Abcd1234!");
        assertEquals("Strong", activate.passwordLevelText.getText().toString());

        // A confirmation differing only in its last character still shows the mismatch text and
        // keeps the screen open.
        activate.confirmPasswordEdit.setText("Abcd1234?");
        activate.confirmButton.performClick();
        assertEquals(View.VISIBLE, activate.comparePasswordText.getVisibility());
        assertFalse(activate.isFinishing());

        activate.confirmPasswordEdit.setText("Abcd1234!");
        activate.confirmButton.performClick();
        // Activation runs in the background, so the test waits for the screen to close before
        // reading its result.
        waitFor(activate::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activate).getResultCode());
        // A status of 0 comes back on success; the default of -1 would mean the extra was missing.
        assertEquals(0, shadowOf(activate).getResultIntent().getIntExtra("activate_status", -1));
        ListView rows = found.list.get().findViewById(R.id.sadp_device_listview);
        // A fresh view for row 2 is built on each poll, so the wait sees the adapter's latest
        // data.
        waitFor(() -> texts(rows.getAdapter().getView(2, null, rows)).contains(" Activated"));
        assertTrue(texts(rows.getAdapter().getView(2, null, rows)).contains(" Activated"));
    }
}
