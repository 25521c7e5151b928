/*
 * Opens the cloud service screen for the first found device, checks how the verification code is
 * validated, then checks the successful enable and the result it returns. The device reaches the
 * screen as the addp_bundle extra, taken from the static selection that choose(0) sets by tapping
 * row 0.
 */
package com.NORLEFEN.NVMS7000.ui.control.devices.sadp.hikconnect;

import static com.NORLEFEN.NVMS7000.ui.control.devices.sadp.SADPDeviceListActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.NORLEFEN.NVMS7000.ui.control.devices.sadp.SADPDeviceInfoActivity;
import com.NORLEFEN.NVMS7000.ui.control.devices.sadp.SADPDeviceListActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The cloud P2P service of a found device is switched on with a verification code typed twice. */
@RunWith(RobolectricTestRunner.class)
public class EnableHikConnectActivityTest {
    @Rule
    public final SADPDeviceListActivityTest.FoundDevices found = new SADPDeviceListActivityTest.FoundDevices();

    @Test
    public void enablesWithAMatchingVerificationCode() throws Exception {
        found.choose(0);
        Intent intent = new Intent().putExtra("addp_bundle", SADPDeviceInfoActivity.getSelectedDevice());
        EnableHikConnectActivity screen = Robolectric.buildActivity(EnableHikConnectActivity.class, intent).setup().get();

        assertEquals("Verify code not null", confirm(screen, "", ""));
        assertEquals("Verficaiton code not match", confirm(screen, "Abc123", "Abc124"));
        // Five characters are refused even when both entries match, while the six-character code
        // below is accepted.
        assertEquals("Verification code limite tip", confirm(screen, "Abc12", "Abc12"));
        confirm(screen, "Abc123", "Abc123");
        // The validation toasts appear during the click, but the successful save finishes later,
        // so the test waits for the screen to finish.
        waitFor(screen::isFinishing);
        assertEquals("Modify succ", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // With a default of 0, a missing extra fails the check.
        assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("cloud_p2p_open_status", 0));
    }

    private static String confirm(EnableHikConnectActivity screen, String code, String again) {
        screen.verificationCodeEdit.setText(code);
        screen.confirmCodeEdit.setText(again);
        screen.confirmButton.performClick();
        return ShadowToast.getTextOfLatestToast();
    }
}
