/*
 * Stores a DDNS device by domain name, signs in to a cloud account, starts a DdnsListServer and
 * then connects the device business. It waits for the DDNS manager's status callback. The finally
 * block removes the listener, stops the server and signs out before the stored record's address
 * and port are checked. The device is removed afterwards so later tests start without it.
 */
package app.account.impl;

import static org.junit.Assert.assertEquals;

import app.config2.ConnectionConfig;
import app.db.DataStore;
import app.db.model.DeviceRecord;
import app.device.api.DeviceDetail;
import app.device.manager.DeviceManager;
import app.player.callback.StatusHolder;

import com.NORLEFEN.NVMS7000.ui.control.devices.adddevices.LocalDeviceInfoActivityTest;
import com.NORLEFEN.NVMS7000.ui.control.oblatix.CloudLoginTest;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.DdnsListServer;

/**
 * With a cloud account signed in, the DDNS list of its area server gives a stored DDNS device its
 * address and ports once the account's device list has loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class DdnsManagerTest {
    @Test
    public void fetchedListUpdatesStoredDdnsDevice() throws Exception {
        DeviceDetail device = LocalDeviceInfoActivityTest.device("Home", ConnectionConfig.ConnectionType.DDNS, "", "");
        device.setDomain("home-dvr");
        DeviceManager.getInstance().addDevice(device);
        CloudLoginTest.signIn("owner@example.com", "Cloud1234");
        DdnsListServer server = new DdnsListServer();
        CountDownLatch fetched = new CountDownLatch(1);
        // Any status counts the latch down; the status value itself is not checked.
        StatusHolder.StatusCallback listener = status -> fetched.countDown();
        DdnsManager.getInstance().addListener(listener);
        try {
            DeviceBusiness.getInstance().connect(true);
            // Waits at most ten seconds; if it times out, the test moves on to the assertions.
            fetched.await(10, TimeUnit.SECONDS);
        } finally {
            DdnsManager.getInstance().removeListener(listener);
            server.stop();
            AccountBusiness.getInstance().logout();
        }
        // The record is read before removeDevice, and get(0) relies on this being the only stored
        // device.
        DeviceRecord stored = DataStore.getInstance().loadDevices().get(0);
        DeviceManager.getInstance().removeDevice(device.getTimestamp());
        assertEquals("127.0.0.64", stored.getHostAddress());
        assertEquals(8000, stored.getPort());
    }
}
