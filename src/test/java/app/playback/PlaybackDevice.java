package app.playback;

import android.os.Environment;

import app.config2.ConnectionConfig;
import app.db.DataStore;
import app.device.api.DeviceDetail;
import app.device.business.AccountManager;
import app.device.manager.DeviceManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Playback tests' set-up: the simulated recorder "dvr" of stubs/simulated-devices.properties (channels 1-3
 * record, 4 doesn't) stored and logged in as the device screens do it, on a phone whose storage is mounted with
 * room for recordings.
 */
public final class PlaybackDevice {
    private PlaybackDevice() {
    }

    public static DeviceDetail store() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 500000, 500000);
        DataStore.getInstance().init(RuntimeEnvironment.getApplication());
        DeviceDetail dvr = new DeviceDetail();
        dvr.setName("Shop");
        dvr.setConnectType(ConnectionConfig.ConnectionType.IP_DOMAIN);
        dvr.setHostAddress("127.0.0.64");
        dvr.setPort(8000);
        dvr.setSerial("admin");
        dvr.setUserName("Dvr12345");
        if (!DeviceManager.getInstance().addDevice(dvr) || !AccountManager.getInstance().login(dvr)) {
            throw new IllegalStateException("the simulated recorder was not stored");
        }
        return dvr;
    }

    public static void remove(DeviceDetail dvr) {
        AccountManager.getInstance().logout(dvr);
        DeviceManager.getInstance().removeDevice(dvr.getTimestamp());
    }
}
