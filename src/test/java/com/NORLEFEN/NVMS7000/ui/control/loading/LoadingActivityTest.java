package com.NORLEFEN.NVMS7000.ui.control.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import app.config.SystemConfig;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.component.VerifyPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A later start with the password lock on shows the lock screen before anything else, and only while the lock is on. */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
    @Test
    public void laterStartAsksForThePasswordFirst() {
        CustomApplication app = (CustomApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        SystemConfig.getInstance().setPassword("2468");
        // The process starts again, with the password an earlier run kept.
        app.onCreate();

        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Intent lock = shadowOf(loading).getNextStartedActivity();
        assertEquals(VerifyPasswordActivity.class.getName(), lock.getComponent().getClassName());

        VerifyPasswordActivity verify = Robolectric.buildActivity(VerifyPasswordActivity.class, lock).setup().get();
        assertEquals("Enter password", verify.<android.widget.TextView>findViewById(R.id.base_center_title).getText().toString());
        EditText password = verify.findViewById(R.id.password);
        password.setText("1357");
        assertFalse(verify.isFinishing());
        password.setText("2468");
        assertTrue(verify.isFinishing());
        Intent back = shadowOf(verify).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("IS_FROM_VERIFY", false));
    }

    @Test
    public void aLockTurnedOffWhileTheAppRunsIsNotAskedForAgain() {
        SystemConfig.getInstance().setPassword("2468");
        ((CustomApplication) RuntimeEnvironment.getApplication()).onCreate();
        // The password settings turn the lock off as the app runs; the About page then shows the new features.
        SystemConfig.getInstance().setPassword("");
        NewFeatureActivity features = Robolectric.buildActivity(NewFeatureActivity.class,
                new Intent().putExtra("IS_FROM_ABOUT", true)).setup().get();
        Intent next = shadowOf(features).getNextStartedActivity();
        assertTrue(next == null || !VerifyPasswordActivity.class.getName().equals(next.getComponent().getClassName()));
    }
}
