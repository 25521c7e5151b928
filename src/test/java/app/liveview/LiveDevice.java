/*
 * Shared set-up for live view tests. store registers the simulated recorder with DeviceManager and
 * logs it in through AccountManager; remove undoes both, logging out first. The tap helpers find a
 * view by its text, click its nearest ancestor that has a click listener, and then run the main
 * looper so the work the click posted is done before the caller asserts.
 */
package app.liveview;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.config2.ConnectionConfig;
import app.device.api.DeviceDetail;
import app.device.business.AccountManager;
import app.device.manager.DeviceManager;
import app.ui.main.listener.MenuControl;

/**
 * Live view tests' set-up: the simulated recorder "dvr" (stubs/simulated-devices.properties) stored and logged in as
 * the device screens store it, the main screen's mask the live screens dim (MenuControl sets it in RootActivity), and
 * a user's tap on a text.
 */
public final class LiveDevice {
    private LiveDevice() {
    }

    public static DeviceDetail store() {
        MenuControl.maskLayout = new FrameLayout(RuntimeEnvironment.getApplication());
        DeviceDetail dvr = new DeviceDetail();
        dvr.setName("Shop DVR");
        dvr.setConnectType(ConnectionConfig.ConnectionType.IP_DOMAIN);
        dvr.setHostAddress("127.0.0.64");
        dvr.setPort(8000);
        dvr.setSerial("admin");
        dvr.setUserName("Dvr12345");
        // Short-circuit: if storing fails, no login is tried, and either failure stops the test at
        // once.
        if (!DeviceManager.getInstance().insertDevice(dvr) || !AccountManager.getInstance().login(dvr)) {
            throw new IllegalStateException("the simulated recorder was not stored");
        }
        return dvr;
    }

    public static void remove(DeviceDetail dvr) {
        AccountManager.getInstance().logout(dvr);
        // The device is removed by its timestamp, the key removeDevice takes.
        DeviceManager.getInstance().removeDevice(dvr.getTimestamp());
    }

    /** Taps the nearest clickable view holding the text, then lets the main looper run. */
    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps the nearest clickable view holding the text inside the given view, such as a popup's. */
    public static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any text that contains the string, ignoring case, and the
        // first match in tree order is used, so a text that is part of an earlier one hits that
        // earlier view.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        if (found.isEmpty()) {
            throw new AssertionError("no \"" + text + "\" in " + root);
        }
        View view = found.get(0);
        // The climb ends at the first view with click listeners; if no view has one, it stops at
        // the top view, whose parent is not a View, and clicking that runs no listener.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
