/*
 * Checks that the fingerprint switch follows Robolectric's fingerprint manager shadow. With no
 * hardware and no enrolled print, a click shows the "Use fingerprint" dialog and leaves the
 * setting off. Once the shadow reports hardware and one print, the same click turns the setting on
 * in SystemConfig.
 */
package com.NORLEFEN.NVMS7000.ui.control.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.fingerprint.FingerprintManager;

import app.config.SystemConfig;
import app.ui.widget.CommonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

/** The fingerprint switch turns on only where the device has a fingerprint enrolled. */
@RunWith(RobolectricTestRunner.class)
public class PasswordConfigActivityTest {
    @Test
    public void fingerprintSwitchFollowsTheDevice() {
        // A password is stored before the screen opens, so the switch is exercised with the lock
        // already on.
        SystemConfig.getInstance().setPassword("1234");
        PasswordConfigActivity settings = Robolectric.buildActivity(PasswordConfigActivity.class).setup().get();
        settings.fingerprintSwitchImageView.performClick();
        assertEquals("Use fingerprint", CommonDialog.getTitleView((CommonDialog) ShadowDialog.getLatestDialog()).getText().toString());
        assertFalse(SystemConfig.getInstance().getFingerPrint());

        // The shadow comes from the screen's own fingerprint service, so its changes are what the
        // screen's next query sees.
        ShadowFingerprintManager reader = Shadow.extract(settings.getSystemService(FingerprintManager.class));
        reader.setIsHardwareDetected(true);
        reader.setDefaultFingerprints(1);
        // The dialog from the first click is still open, yet the second click is what turns the
        // setting on.
        settings.fingerprintSwitchImageView.performClick();
        assertTrue(SystemConfig.getInstance().getFingerPrint());
    }
}
