/*
 * Runs AlarmSettingActivity against a local AlarmServer. Setup copies the simulated-devices
 * properties with the DDNS region and push entries set to the server, points the simulated.devices
 * system property at that copy, sets DdnsSettings to the same address, registers a Firebase token
 * and stores a device; teardown undoes each step. The tests tap the first row's switch, wait for
 * the asynchronous result, and read it from the server and from the stored device's access level.
 */
package com.NORLEFEN.NVMS7000.ui.control.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.NORLEFEN.NVMS7000.CustomFirebaseMessagingService;
import com.NORLEFEN.NVMS7000.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import app.alarm.AlarmTests;
import app.device.api.DeviceDetail;
import app.device.manager.DeviceManager;
import ddns.resolve.DdnsSettings;
import standin.AlarmServer;

/** Alarm push settings: each stored device with its switch; switching on sets the device's alarm server and registers it. */
@RunWith(RobolectricTestRunner.class)
public class AlarmSettingActivityTest {
    /**
     * Records the alarm host, registered devices and tokens it is sent, for the assertions.
     */
    private AlarmServer server;
    private DeviceDetail device;
    private String regionBefore;
    private String alarmBefore;

    @Before
    public void storeDeviceAndStartServers() throws Exception {
        server = new AlarmServer();
        String region = "127.0.0.1:" + server.port();
        Properties sdk = new Properties();
        // Loads the base properties from the test classpath; a missing resource leaves in null and
        // load throws.
        try (InputStream in = getClass().getResourceAsStream("/simulated-devices.properties")) {
            sdk.load(in);
        }
        sdk.setProperty("ddns.region", region);
        sdk.setProperty("ddns.push", region);
        // A temporary copy, so the resource itself stays unchanged; deleted when the JVM exits.
        File settings = File.createTempFile("simulated-devices", ".properties");
        settings.deleteOnExit();
        try (OutputStream out = new FileOutputStream(settings)) {
            sdk.store(out, null);
        }
        // Points simulated.devices at the copy; teardown clears it again.
        System.setProperty("simulated.devices", settings.getPath());
        regionBefore = DdnsSettings.getInstance().getHost();
        alarmBefore = DdnsSettings.getInstance().getPath();
        // As choosing a country does: the region's DDNS and alarm servers, the push server asked for anew.
        DdnsSettings.getInstance().setName(null);
        DdnsSettings.getInstance().setPath(region);
        DdnsSettings.getInstance().setLabel("127.0.0.1");
        // Gives the app a push token, which switching push on is expected to send to the server.
        Robolectric.buildService(CustomFirebaseMessagingService.class).create().get().onNewToken("token-1");
        device = AlarmTests.storeDevice("127.0.0.1");
        device.setDeviceGroup(server.port());
    }

    @After
    public void removeDeviceAndStopServers() {
        DeviceManager.getInstance().removeDevice(device.getTimestamp());
        // Stopped before the property is cleared and the saved DdnsSettings are restored.
        server.stop();
        System.clearProperty("simulated.devices");
        DdnsSettings.getInstance().setName(null);
        DdnsSettings.getInstance().setPath(regionBefore);
        DdnsSettings.getInstance().setLabel(alarmBefore);
    }

    /**
     * Builds the view of row 0 straight from the adapter, checks it shows the stored device, and
     * returns its switch image.
     */
    private static ImageView toggle(AlarmSettingActivity activity) {
        View row = activity.listView.getAdapter().getView(0, null, activity.listView);
        assertEquals("Front door", ((TextView) row.findViewById(R.id.alarm_setting_device_name_textview)).getText().toString());
        return row.findViewById(R.id.alarm_setting_imageview);
    }

    private static int shown(ImageView image) {
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void switchingPushOnSetsTheAlarmServerRegistersIsKeptAndOffUndoesIt() throws Exception {
        AlarmSettingActivity activity = Robolectric.buildActivity(AlarmSettingActivity.class).setup().get();
        assertEquals(1, activity.listView.getAdapter().getCount());
        ImageView toggle = toggle(activity);
        assertEquals(R.mipmap.switch_off_btn, shown(toggle));
        toggle.performClick();
        // Switching on finishes asynchronously; the stored device's access level becoming 1 marks
        // it done.
        AlarmTests.waitFor(() -> DeviceManager.getInstance().getDevice(device.getTimestamp()).getAccessLevel() == 1);

        assertEquals(1, DeviceManager.getInstance().getDevice(device.getTimestamp()).getAccessLevel());
        assertEquals("127.0.0.1", server.alarmHost());
        assertTrue(server.devices().contains(device.getAddress()));
        assertTrue(server.tokens().contains("token-1"));
        // A fresh activity reads the state back, showing it was stored rather than kept only in
        // the first activity's views.
        toggle = toggle(Robolectric.buildActivity(AlarmSettingActivity.class).setup().get());
        assertEquals(R.mipmap.switch_on_btn, shown(toggle));

        toggle.performClick();
        // Switching off is complete once the server has dropped the token; by then the host is
        // empty and the device unregistered.
        AlarmTests.waitFor(() -> server.tokens().isEmpty());
        assertEquals(0, DeviceManager.getInstance().getDevice(device.getTimestamp()).getAccessLevel());
        assertEquals("", server.alarmHost());
        assertTrue(server.devices().isEmpty());
        assertTrue(server.tokens().isEmpty());
    }

    @Test
    public void aDeviceThatCannotBeReachedReportsItsError() throws Exception {
        // Stopping the server first makes the device unreachable, so switching on must fail.
        server.stop();
        AlarmSettingActivity activity = Robolectric.buildActivity(AlarmSettingActivity.class).setup().get();
        ImageView toggle = toggle(activity);
        toggle.performClick();
        AlarmTests.waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals(activity.getString(R.string.kNetDvrErrorNetworkConnectFail), ShadowToast.getTextOfLatestToast());
        // The switch stays off and the access level stays 0.
        assertEquals(R.mipmap.switch_off_btn, shown(toggle));
        assertEquals(0, DeviceManager.getInstance().getDevice(device.getTimestamp()).getAccessLevel());
    }
}
