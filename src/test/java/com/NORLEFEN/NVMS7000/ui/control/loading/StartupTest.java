package com.NORLEFEN.NVMS7000.ui.control.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.control.loading.country.SelectCountryActivity;
import com.NORLEFEN.NVMS7000.ui.control.loading.country.SelectCountryListActivity;
import com.NORLEFEN.NVMS7000.ui.control.main.RootActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.SystemConfig;
import start.AppStart;

/** The app as Android starts it: the launcher from the manifest, the first-run screens, and a later start. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firstStartGoesThroughNewFeatureAndCountryChoiceToTheMainScreen() throws Exception {
        Activity loading = launchLauncher();
        assertEquals(LoadingActivity.class.getName(), loading.getClass().getName());
        Intent next = AppStart.nextScreen(app);
        assertEquals(NewFeatureActivity.class.getName(), next.getComponent().getClassName());

        Activity feature = AppStart.launch(next).get();
        AppStart.tap(feature, R.id.newfeature_skip_button);
        Intent country = AppStart.nextScreen(app);
        assertEquals(SelectCountryActivity.class.getName(), country.getComponent().getClassName());

        Activity select = AppStart.launch(country).get();
        assertTrue(!select.findViewById(R.id.enter_btn).isEnabled());
        AppStart.tap(select, R.id.service_area_layout);
        Intent list = AppStart.nextScreen(app);
        assertEquals(SelectCountryListActivity.class.getName(), list.getComponent().getClassName());
        Activity countries = AppStart.launch(list).get();
        AppStart.pickFirstChild(countries);
        shadowOf(select).receiveResult(list, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        assertEquals("Algeria,Africa", ((TextView) select.findViewById(R.id.service_area_textview)).getText().toString());

        AppStart.tap(select, R.id.enter_btn);
        AppStart.settle();
        assertEquals(RootActivity.class.getName(), AppStart.nextScreen(app).getComponent().getClassName());
        assertTrue(SystemConfig.getInstance().getCountryValue() > 0);
    }

    @Test
    public void laterStartGoesStraightToTheMainScreen() throws Exception {
        // What a later process finds: the country stored, and the stored version code telling it is no first run.
        SystemConfig.getInstance().setCountryValue(12);
        SystemConfig.getInstance().setCountryOblatixValue(12);
        CustomApplication.getInstance().getConfig().setFirstRun(false);
        launchLauncher();
        assertEquals(RootActivity.class.getName(), AppStart.nextScreen(app).getComponent().getClassName());
    }

    @Test
    public void aStoredCountryThatNoRegionHoldsOpensTheCountryChoiceAlone() throws Exception {
        SystemConfig.getInstance().setCountryValue(9999);
        launchLauncher();
        assertEquals(SelectCountryActivity.class.getName(), AppStart.nextScreen(app).getComponent().getClassName());
        for (Intent more; (more = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNull("only the system's permission dialog may follow", more.getComponent());
        }
    }

    private Activity launchLauncher() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = AppStart.launch(launch).get();
        AppStart.settle();
        AppStart.grantRequestedPermissions(activity);
        return activity;
    }
}
