/*
 * Runs the password lock through three modes, each reached the way a user reaches it. open clicks
 * a row on a fresh settings screen and builds the edit screen from the intent that click started,
 * so the mode comes from that intent. save types text into fields by id and taps the right button,
 * and a finishing screen means the input was accepted. The steps share the password stored in
 * SystemConfig, so their order is fixed. Setting 1234 is what the modify step must quote, and 5678
 * is then needed to turn the lock off.
 */
package com.NORLEFEN.NVMS7000.ui.control.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import app.config.SystemConfig;

import com.NORLEFEN.NVMS7000.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The password lock is turned on, changed and turned off from the password settings screen. */
@RunWith(RobolectricTestRunner.class)
public class PasswordEditActivityTest {
    @Test
    public void lockIsTurnedOnChangedAndOff() {
        PasswordEditActivity create = open(R.id.password_switch_imageview);
        assertEquals("Turn password on", create.titleText.getText().toString());
        // A confirmation that differs from the password keeps the screen open and only shows a
        // toast.
        assertFalse(save(create, R.id.password_edittext, "1234", R.id.confirm_password_edittext, "1243"));
        assertEquals("The passwords don't match", ShadowToast.getTextOfLatestToast());
        assertTrue(save(create, R.id.password_edittext, "1234", R.id.confirm_password_edittext, "1234"));
        assertEquals("1234", SystemConfig.getInstance().getPassword());

        // The modify row opens a form with old, new and confirm fields. An old password other than
        // the stored 1234 is refused.
        PasswordEditActivity modify = open(R.id.password_modify_layout);
        assertFalse(save(modify, R.id.old_password_edittext, "9999", R.id.new_password_edittext, "5678",
                R.id.confirm_password_edittext, "5678"));
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertTrue(save(modify, R.id.old_password_edittext, "1234", R.id.new_password_edittext, "5678",
                R.id.confirm_password_edittext, "5678"));

        // The same switch row now opens the "off" form because a password is stored. It asks for
        // the current password only.
        PasswordEditActivity off = open(R.id.password_switch_imageview);
        assertEquals("Turn password off", off.titleText.getText().toString());
        assertTrue(save(off, R.id.password_edittext, "5678"));
        // Turning the lock off leaves an empty stored password.
        assertFalse(SystemConfig.getInstance().getPassword().length() > 0);
    }

    private static PasswordEditActivity open(int row) {
        PasswordConfigActivity settings = Robolectric.buildActivity(PasswordConfigActivity.class).setup().get();
        settings.findViewById(row).performClick();
        return Robolectric.buildActivity(PasswordEditActivity.class, shadowOf(settings).getNextStartedActivity())
                .setup().get();
    }

    /** Types each (field, text) pair and taps save; true when the screen closed. */
    private static boolean save(PasswordEditActivity screen, Object... fieldsAndTexts) {
        // Arguments are read in (id, text) pairs, stepping by two. An odd count throws on the last
        // id, and an id that isn't an Integer or a text that isn't a String throws
        // ClassCastException.
        for (int i = 0; i < fieldsAndTexts.length; i += 2) {
            ((EditText) screen.findViewById((Integer) fieldsAndTexts[i])).setText((String) fieldsAndTexts[i + 1]);
        }
        screen.rightButton.performClick();
        // The screen only finishes on accepted input, so isFinishing tells acceptance from
        // refusal.
        return screen.isFinishing();
    }
}
