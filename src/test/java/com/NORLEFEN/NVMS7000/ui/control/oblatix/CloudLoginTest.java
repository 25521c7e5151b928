/*
 * Drives the cloud sign-in page the way a user does and checks the account state on both sides of
 * it. signIn starts the SDK, asks the account singleton to open the login page, builds that page
 * from the intent the app started, fills in and submits the form, and returns whatever message the
 * page shows. The other test classes call signIn to reach a signed-in state. The test tries a
 * wrong password and then the right one, checks that the account object and the system config
 * agree each time, and then logs out.
 */
package com.NORLEFEN.NVMS7000.ui.control.oblatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.account.impl.AccountBusiness;
import app.bootstrap.SdkBootstrap;
import app.config.SystemConfig;

import com.videogo.main.EzvizWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The cloud SDK's sign-in page, which the cloud account menu's login button opens: a refused sign-in shows the
 * service's error and leaves the account out, a good one signs it in and logging out forgets it.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudLoginTest {
    /** Signs in on the sign-in page as a user does (the SDK started as the app starts it); the page's message. */
    public static String signIn(String account, String password) {
        new SdkBootstrap().connectToGlobalSdk();
        // The SDK must already be connected at this point. The login page's intent is read on the
        // next line from the application's queue of started activities, and getNextStartedActivity
        // removes it from that queue.
        AccountBusiness.getInstance().openLoginPage();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        EzvizWebViewActivity activity = Robolectric.buildActivity(EzvizWebViewActivity.class, page).setup().get();
        activity.accountEdit.setText(account);
        activity.passwordEdit.setText(password);
        activity.submitButton.performClick();
        // Submitting finishes through messages posted to the main looper, so the looper is idled
        // before the message text is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.messageText.getText().toString();
    }

    @Test
    public void refusedThenAcceptedSignIn() {
        assertEquals("Error 110019", signIn("owner@example.com", "wrong"));
        // Both flags are checked together, because a refused sign-in must set neither of them.
        assertFalse(AccountBusiness.getInstance().isLoggedIn() || SystemConfig.getInstance().hasSp7Login());

        // A successful sign-in leaves the page's message text empty.
        assertEquals("", signIn("owner@example.com", "Cloud1234"));
        assertTrue(AccountBusiness.getInstance().isLoggedIn() && SystemConfig.getInstance().hasSp7Login());
        assertEquals("owner@example.com", AccountBusiness.getInstance().getUserName());
        AccountBusiness.getInstance().logout();
        assertFalse(SystemConfig.getInstance().hasSp7Login());
    }
}
