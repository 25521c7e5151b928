/*
 * Static helpers for the alarm tests. storeDevice adds a device through DeviceManager.
 * twelveCloudAlarms and defaultCloudAccount point the cloud SDK at a properties file or at none,
 * then restart it. push sends the in-app alarm broadcast, and waitFor polls a condition while
 * running the main looper. The cloud.account system property carries the setting across restarts,
 * so a test that calls twelveCloudAlarms should end with defaultCloudAccount.
 */
package app.alarm;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import app.alarm.message.CloudMessageManager;
import app.bootstrap.SdkBootstrap;
import app.config2.ConnectionConfig;
import app.device.api.DeviceDetail;
import app.device.manager.DeviceManager;
import app.player.sdk.CloudSdkGateway;
import app.player.sdk.SdkType;

/** What the alarm tests share: a stored device, a cloud account with alarms and a bounded wait for background work. */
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

    /** Starts the cloud SDK stand-in again on an account whose camera D10000001 has twelve motion alarms, 08:01 to 08:12. */
    public static void twelveCloudAlarms() throws IOException {
        // A temporary properties file holds the account, one single-channel device and one line
        // per alarm; deleteOnExit removes it when the JVM ends, not when the test ends.
        File file = File.createTempFile("cloud-account", ".properties");
        file.deleteOnExit();
        try (FileWriter out = new FileWriter(file)) {
            out.write("account.name=owner@example.com\naccount.password=Cloud1234\n"
                    + "device.1.serial=D10000001\ndevice.1.name=Front Door\ndevice.1.channels=1\n");
            for (int i = 1; i <= 12; i++) {
                // %02d pads the minute, so alarm 1 is at 08:01:00 and alarm 12 at 08:12:00, each
                // on channel 1 with code 10002 and text Motion.
                out.write(String.format("alarm.%d=D10000001,1,2026-12-14 08:%02d:00,10002,Motion\n", i, i));
            }
        }
        // The restarted SDK reads the account from the file this property names.
        System.setProperty("cloud.account", file.getPath());
        restartCloudSdk();
    }

    /** Starts the cloud SDK stand-in again on its default settings, nobody signed in; the alarm menu's count forgets the account's alarms. */
    public static void defaultCloudAccount() {
        System.clearProperty("cloud.account");
        restartCloudSdk();
        ((CloudMessageManager) CloudMessageManager.getInstance()).refreshCount(true);
    }

    /** The cloud SDK starts again (as switching SDKs does), reading the settings the property names. */
    static void restartCloudSdk() {
        CloudSdkGateway.setSdkType(SdkType.OPEN_SDK_TYPE);
        new SdkBootstrap().connectToGlobalSdk();
    }

    /** The push service hands the app an alarm of this type; ext is "serial,time,channel,id". */
    public static void push(Context context, String type, String ext) {
        // setPackage limits delivery to this app's own receivers.
        context.sendBroadcast(new Intent("com.NORLEFEN.NVMS7000.app.receiver.CloudMessageReceiver")
                .setPackage(context.getPackageName()).putExtra("message", type).putExtra("ext", ext));
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times, 20 ms apart, for about ten seconds, idling the main looper each
        // round so posted callbacks run. A timeout returns without failing and leaves the check to
        // the caller's assertions.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle runs any callbacks posted by the work that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
