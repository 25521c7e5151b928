/*
 * Opens a stored device's info screen, follows the More menu to the remote control, and sends keys
 * with and without a login session, counting the failure toasts. The info screen takes its device
 * from a static setter, so setCurrentDevice must run before that activity is built. The remote
 * control screen is then built from the intent the info screen started, so it receives the same
 * extras.
 */
package com.NORLEFEN.NVMS7000.ui.control.devices.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.config2.ConnectionConfig;
import app.device.api.DeviceDetail;
import app.device.business.AccountManager;
import com.NORLEFEN.NVMS7000.ui.control.devices.adddevices.LocalDeviceInfoActivity;

import com.NORLEFEN.NVMS7000.ui.control.devices.adddevices.LocalDeviceInfoActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A stored device's More menu opens the remote control once the device answers; its keys reach the device. */
@RunWith(RobolectricTestRunner.class)
public class RemoteControlActivityTest {
    @Test
    public void moreMenuOpensRemoteControlAndSendsKeys() throws Exception {
        DeviceDetail dvr = LocalDeviceInfoActivityTest.device("Hall DVR", ConnectionConfig.ConnectionType.IP_DOMAIN,
                "127.0.0.64", "Dvr12345");
        dvr.setTimestamp(1700000000000L);
        LocalDeviceInfoActivity.setCurrentDevice(dvr);
        LocalDeviceInfoActivity info = Robolectric.buildActivity(LocalDeviceInfoActivity.class,
                new Intent().putExtra("device_action_key", 1)).setup().get();
        info.moreImage.performClick();
        info.remoteControlLayout.performClick();
        Intent started = null;
        // The remote control starts only after the device answers, off the main thread; this polls
        // up to 1000 times, 10 ms apart, idling the main looper so posted results get to run.
        for (int i = 0; i < 1000 && started == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(info).getNextStartedActivity();
        }
        assertEquals(RemoteControlActivity.class.getName(), started.getComponent().getClassName());

        RemoteControlActivity remote = Robolectric.buildActivity(RemoteControlActivity.class, started).setup().get();
        // Dropping the session makes the next key fail, which shows the single toast the loop
        // below waits for.
        AccountManager.getInstance().clearLogin(remote.device);
        remote.menuButton.performClick();
        for (int i = 0; i < 1000 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // With the session restored, the menu and cancel keys are expected to go through without a
        // toast.
        AccountManager.getInstance().login(remote.device);
        remote.menuButton.performClick();
        remote.cancelButton.performClick();
        // The key tasks run one after another, so this one's end follows theirs.
        remote.new SendCommandTask(remote.device, 13).execute().get();
        // Idling runs the results the tasks posted to the main looper, including any toasts,
        // before the toasts are counted.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the key sent without a session failed.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
