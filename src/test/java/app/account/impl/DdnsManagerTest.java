package app.account.impl;

import static org.junit.Assert.assertEquals;

import app.bootstrap.SdkBootstrap;
import app.config2.ConnectionConfig;
import app.db.DataStore;
import app.db.model.DeviceRecord;
import app.device.api.DeviceDetail;
import app.device.manager.DeviceManager;
import app.player.callback.StatusHolder;

import com.videogo.openapi.EZGlobalSDK;

import com.NORLEFEN.NVMS7000.ui.control.devices.adddevices.LocalDeviceInfoActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.DdnsListServer;

/**
 * With a cloud account signed in, the DDNS list of its area server gives a stored DDNS device its
 * address and ports. Nothing in the app starts this fetch, so the test does.
 */
@RunWith(RobolectricTestRunner.class)
public class DdnsManagerTest {
    @Test
    public void fetchedListUpdatesStoredDdnsDevice() throws Exception {
        DeviceDetail device = LocalDeviceInfoActivityTest.device("Home", ConnectionConfig.ConnectionType.DDNS, "", "");
        device.setDomain("home-dvr");
        DeviceManager.getInstance().addDevice(device);
        // The cloud SDK as the country screen starts it, then the account's sign-in.
        new SdkBootstrap().connectToGlobalSdk();
        EZGlobalSDK.getInstance().login("owner@example.com", "Cloud1234", "");
        DdnsListServer server = new DdnsListServer();
        try {
            DdnsManager.getInstance().startFetch();
            for (int i = 0; i < 1000 && DdnsManager.getInstance().getStatus() != StatusHolder.Status.GET_SUCCESS; i++) {
                Thread.sleep(10);
            }
        } finally {
            server.stop();
            EZGlobalSDK.getInstance().logout();
        }
        DeviceRecord stored = DataStore.getInstance().loadDevices().get(0);
        DeviceManager.getInstance().removeDevice(device.getTimestamp());
        assertEquals("127.0.0.64", stored.getHostAddress());
        assertEquals(8000, stored.getPort());
    }
}
