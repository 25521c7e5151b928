package app.alarm;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import app.config2.ConnectionConfig;
import app.device.api.DeviceDetail;
import app.device.manager.DeviceManager;

/** What the alarm tests share: a stored device and a bounded wait for background work. */
public final class AlarmTests {
    public static final String SERIAL = "DVR0400SIM0120260101AAWR000000101";

    /** Stores the device "Front door" (an IP device at this address) through the device list. */
    public static DeviceDetail storeDevice(String hostAddress) {
        DeviceDetail device = new DeviceDetail();
        device.setName("Front door");
        device.setSerial("admin");
        device.setAddress(SERIAL);
        device.setConnectType(ConnectionConfig.ConnectionType.IP_DOMAIN);
        device.setHostAddress(hostAddress);
        DeviceManager.getInstance().addDevice(device);
        return device;
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
