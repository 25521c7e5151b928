/*
 * Adds devices from the add-device screen, by IP address or by DDNS domain, and checks what
 * DeviceManager and DataStore keep. open hands the device through a static setter before the
 * activity starts, because the screen reads it when it is created. pick switches the register mode
 * and runs delayed UI work, so rows are shown or hidden before the asserts. save taps the right
 * button and pumps the main looper until viewState returns to 0 or a CommonDialog appears. This is
 * how both a finished login and a refusal end the wait.
 */
package com.NORLEFEN.NVMS7000.ui.control.devices.adddevices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.config.SystemConfig;
import app.config2.ConnectionConfig;
import app.db.DataStore;
import app.device.api.DeviceDetail;
import app.device.manager.DeviceManager;
import app.ui.widget.CommonDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Adding a device by IP or DDNS logs in through the device SDK and stores it with its channels; refusals show why. */
@RunWith(RobolectricTestRunner.class)
public class LocalDeviceInfoActivityTest {
    /**
     * DeviceManager is one shared instance, so devices added by one test are removed afterwards by
     * timestamp. This keeps the counts and get(0) lookups right in the next test.
     */
    @After
    public void removeDevices() {
        for (DeviceDetail device : DeviceManager.getInstance().getDevices()) {
            DeviceManager.getInstance().removeDevice(device.getTimestamp());
        }
    }

    /**
     * Action 0 is what every test here uses to open the add form.
     */
    static LocalDeviceInfoActivity open(DeviceDetail device, int action) {
        LocalDeviceInfoActivity.setCurrentDevice(device);
        Intent intent = new Intent().putExtra("device_action_key", action);
        return Robolectric.buildActivity(LocalDeviceInfoActivity.class, intent).setup().get();
    }

    /** A device as the add screen stores it: the user name goes to serial, the password to userName. */
    public static DeviceDetail device(String name, ConnectionConfig.ConnectionType type, String address, String password) {
        DeviceDetail device = new DeviceDetail();
        device.setName(name);
        device.setConnectType(type);
        device.setHostAddress(address);
        // The fields are swapped as the add screen stores them. A test that sets them the natural
        // way would log in with the wrong values.
        device.setSerial("admin");
        device.setUserName(password);
        return device;
    }

    public static void fill(LocalDeviceInfoActivity activity, String name, String password) {
        activity.deviceNameEdit.setText(name);
        activity.usernameEdit.setText("admin");
        activity.passwordEdit.setText(password);
    }

    public static void pick(LocalDeviceInfoActivity activity, View mode) {
        // The type row opens the mode choices and the given row picks one. Running the delayed
        // tasks applies the row visibility changes.
        activity.regTypeLayout.performClick();
        mode.performClick();
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
    }

    public static void save(LocalDeviceInfoActivity activity) throws InterruptedException {
        // Earlier dialogs are cleared so that a dialog left from a previous save doesn't end this
        // wait.
        ShadowDialog.reset();
        activity.rightButton.performClick();
        // The wait is at most 1000 rounds of 10 ms, about 10 s.
        for (int i = 0; i < 1000 && activity.viewState != 0 && !(ShadowDialog.getLatestDialog() instanceof CommonDialog); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String message() {
        return CommonDialog.getMessageView((CommonDialog) ShadowDialog.getLatestDialog()).getText().toString();
    }

    @Test
    public void addsDeviceByAddressThenEditsIt() throws Exception {
        LocalDeviceInfoActivity activity = open(new DeviceDetail(), 0);
        pick(activity, activity.ipDomainLayout);
        assertEquals(View.VISIBLE, activity.ipDomainRow.getVisibility());
        activity.ipDomainEdit.setText("127.0.0.64");
        fill(activity, "Hall DVR", "Dvr12345");
        save(activity);

        DeviceDetail stored = DeviceManager.getInstance().getDevices().get(0);
        assertEquals(1, DeviceManager.getInstance().getDeviceCount());
        assertEquals(5, stored.getChannels().size());
        assertTrue(stored.isOnline());
        assertEquals("Hall DVR", DataStore.getInstance().loadDevices().get(0).getName());

        // The right button is tapped once more before renaming. The rename must update the one
        // stored record and not add a second one, as the size check shows.
        activity.rightButton.performClick();
        activity.deviceNameEdit.setText("Hall recorder");
        save(activity);
        assertEquals("Hall recorder", DataStore.getInstance().loadDevices().get(0).getName());
        // Its address is the serial number it reported, by which alarms and picture folders find it.
        assertEquals("DVR0400SIM0120260101AAWR000000101", DataStore.getInstance().loadDevices().get(0).getAddress());
        assertEquals(1, DataStore.getInstance().loadDevices().size());
    }

    /**
     * The domain goes into the DDNS marker field, and the same name, user and password helpers as
     * the IP path fill the rest.
     */
    static LocalDeviceInfoActivity addByDdns(String domain, String name) throws InterruptedException {
        LocalDeviceInfoActivity activity = open(new DeviceDetail(), 0);
        pick(activity, activity.hiddnsLayout);
        activity.ddnsMarkerEdit.setText(domain);
        fill(activity, name, "Dvr12345");
        save(activity);
        return activity;
    }

    @Test
    public void addsDeviceByDdnsDomain() throws Exception {
        // A country value is set before adding by domain.
        SystemConfig.getInstance().setCountryValue(86);
        addByDdns("home-dvr", "Home");
        DeviceDetail stored = DeviceManager.getInstance().getDevices().get(0);
        // The stored device gets the address and port the domain resolved to, while DataStore
        // keeps the domain itself.
        assertEquals("127.0.0.64", stored.getHostAddress());
        assertEquals(8000, stored.getPort());
        assertTrue(stored.isOnline());
        assertEquals("home-dvr", DataStore.getInstance().loadDevices().get(0).getDomain());

        // A domain that the DDNS server doesn't know.
        LocalDeviceInfoActivity away = addByDdns("no-such-dvr", "Away");
        // An unknown domain shows the check row with "Device not exist" in place of a dialog, so
        // save's wait ends when viewState returns to 0.
        assertEquals(View.VISIBLE, away.checkDeviceInfoLayout.getVisibility());
        assertEquals("Device not exist", away.checkDeviceText.getText().toString());
    }

    @Test
    public void registerModesEmptyFieldsAndRefusedLogin() throws Exception {
        LocalDeviceInfoActivity activity = open(new DeviceDetail(), 0);
        pick(activity, activity.hiddnsLayout);
        assertEquals("Device domain", activity.ddnsMarkerText.getText().toString());
        assertEquals(View.VISIBLE, activity.ddnsMarkerRow.getVisibility());
        assertEquals(View.GONE, activity.ipDomainRow.getVisibility());
        pick(activity, activity.ipDomainLayout);
        assertEquals(View.GONE, activity.ddnsMarkerRow.getVisibility());

        // Checks run in a fixed order: the name first, then the address, and only then the login.
        // Each save below therefore fails at the next check.
        activity.deviceNameEdit.setText("");
        save(activity);
        assertEquals("Error device name null", message());
        // The wrong password only reaches the device once an address is present. That login is
        // refused with the device's password error.
        fill(activity, "Hall DVR", "wrong");
        save(activity);
        assertEquals("Error device addr null", message());
        activity.ipDomainEdit.setText("127.0.0.64");
        save(activity);
        assertEquals("Net dvr error password error", message());
    }
}
