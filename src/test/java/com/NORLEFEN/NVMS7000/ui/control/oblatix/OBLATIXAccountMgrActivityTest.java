/*
 * Checks the cloud account screen after a sign-in through CloudLoginTest. The screen must show the
 * signed-in name, and its logout row must ask for confirmation, log out and finish the screen with
 * result code 2.
 */
package com.NORLEFEN.NVMS7000.ui.control.oblatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import app.account.impl.AccountBusiness;
import app.ui.widget.CommonDialog;

import com.NORLEFEN.NVMS7000.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The account screen shows the signed-in account and logs it out after confirmation. */
@RunWith(RobolectricTestRunner.class)
public class OBLATIXAccountMgrActivityTest {
    @Test
    public void showsAccountAndLogsOut() throws Exception {
        CloudLoginTest.signIn("owner@example.com", "Cloud1234");
        OBLATIXAccountMgrActivity activity = Robolectric.buildActivity(OBLATIXAccountMgrActivity.class).setup().get();
        assertEquals("owner@example.com", ((TextView) activity.findViewById(R.id.tv_oblatix_login_account)).getText().toString());

        activity.findViewById(R.id.ll_oblatix_accmgr_logout).performClick();
        // The logout row opens a CommonDialog, and only its positive button starts the logout.
        CommonDialog.getPositiveButton((CommonDialog) ShadowDialog.getLatestDialog()).performClick();
        // Logout finishes asynchronously. The loop polls up to 500 times with 20 ms sleeps, about
        // ten seconds in all, and idles the main looper each time so the posted finish can run. It
        // stops as soon as the activity is finishing.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals(2, shadowOf(activity).getResultCode());
        assertFalse(AccountBusiness.getInstance().isLoggedIn());
    }
}
