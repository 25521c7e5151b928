/*
 * Walks the Wi-Fi set-up screens in order (serial entry, network entry, prepare, configure)
 * against one simulated device described in a temporary properties file. The file's path reaches
 * the app through the "simulated.devices" system property. Each screen is built from the intent
 * that the screen before it started when its next button was clicked, so the steps cannot be
 * skipped or reordered. A first pass with the wrong Wi-Fi password ends in the not-found state
 * once the timeout runs out. A second pass with the matching password finishes and hands the
 * device's address to the add-device screen.
 */
package com.NORLEFEN.NVMS7000.ui.control.devices.wifi;

import static com.NORLEFEN.NVMS7000.ui.control.devices.sadp.SADPDeviceListActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.control.devices.adddevices.LocalDeviceInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** A device waiting for Wi-Fi joins the network sent by one-step set-up and is then offered for adding. */
@RunWith(RobolectricTestRunner.class)
public class WiFiConfigActivityTest {
    /**
     * Runs after every test so that later tests in the same JVM no longer read this temporary
     * device file.
     */
    @After
    public void defaultDevices() {
        System.clearProperty("simulated.devices");
    }

    @Test
    public void sendsTheNetworkUntilTheDeviceShowsUp() throws Exception {
        // One device, "plug", starts offline, and its wifi and wifiPassword keys are the network
        // it will join; the file is deleted when the JVM exits.
        File devices = File.createTempFile("devices", ".properties");
        devices.deleteOnExit();
        Files.write(devices.toPath(), ("devices=plug\nplug.address=127.0.0.70\nplug.password=Plug1234\nplug.mac=00:40:48:00:02:01\n"
                + "plug.serial=IPC2000SIM0120260101AAWR000000201\nplug.online=false\nplug.wifi=HomeNet\nplug.wifiPassword=Secret123\n").getBytes());
        System.setProperty("simulated.devices", devices.getPath());

        WiFiDeviceSerialActivity serial = Robolectric.buildActivity(WiFiDeviceSerialActivity.class).setup().get();
        // Seven digits are refused with a toast, while the nine digits "000000201" set next are
        // accepted; they equal the last nine characters of plug.serial.
        serial.serialEditText.setText("0000201");
        serial.nextButton.performClick();
        assertEquals("Serial no invalid", ShadowToast.getTextOfLatestToast());
        serial.serialEditText.setText("000000201");
        WiFiInfoActivity info = Robolectric.buildActivity(WiFiInfoActivity.class, next(serial, serial.nextButton)).setup().get();
        info.ssidEditText.setText("HomeNet");
        // "Secret12" is one character short of plug.wifiPassword "Secret123", so on this pass the
        // device never shows up.
        info.passwordEditText.setText("Secret12");

        WiFiConfigActivity config = configure(info);
        assertEquals(config.getString(R.string.kWiFiConfiguring), config.stateText.getText().toString());
        // Moves the main looper's clock forward by exactly TIMEOUT, so the configure screen gives
        // up without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(WiFiConfigActivity.TIMEOUT));
        assertEquals("The device was not found on the network.", config.stateText.getText().toString());
        assertEquals(View.VISIBLE, config.refreshButton.getVisibility());
        config.confirmButton.performClick();

        info.passwordEditText.setText("Secret123");
        config = configure(info);
        // Polls until the second configure screen closes itself, which it does after the device
        // has appeared.
        waitFor(config::isFinishing);
        Intent add = shadowOf(config).getNextStartedActivity();
        assertEquals(LocalDeviceInfoActivity.class.getName(), add.getComponent().getClassName());
        // The host address is plug.address from the properties file, so the device reached the add
        // screen as the simulation defined it.
        assertEquals("127.0.0.70", LocalDeviceInfoActivity.getCurrentDevice().getHostAddress());
    }

    /**
     * Builds a new prepare screen and then a new configure screen, reading whatever SSID and
     * password the info screen holds at that moment; the test calls it once per attempt.
     */
    private static WiFiConfigActivity configure(WiFiInfoActivity info) {
        WiFiPrepareActivity prepare = Robolectric.buildActivity(WiFiPrepareActivity.class, next(info, info.nextButton)).setup().get();
        return Robolectric.buildActivity(WiFiConfigActivity.class, next(prepare, prepare.nextButton)).setup().get();
    }

    /**
     * Clicks the button and returns the intent it started; getNextStartedActivity also removes
     * that intent, so each click is read exactly once.
     */
    private static Intent next(Activity screen, View button) {
        button.performClick();
        return shadowOf(screen).getNextStartedActivity();
    }
}
