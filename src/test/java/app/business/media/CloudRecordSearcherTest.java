/*
 * Signs a cloud account in through the cloud SDK, connects the account's devices and searches one
 * camera's recordings over a two-hour span of yesterday. It checks that the result is split at
 * hour boundaries. The SDK start, the login and the success broadcast must all come before
 * DeviceBusiness.connect. The finally block signs out and clears the shared device list, so later
 * tests start without this account.
 */
package app.business.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.account.impl.AccountBusiness;
import app.account.impl.DeviceBusiness;
import app.bootstrap.SdkBootstrap;
import app.device.DeviceManager;
import app.device.api.Device;
import app.device.model.channel.CloudChannel;

import com.videogo.openapi.EZOpenSDK;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The record search of a cloud device's camera through the cloud SDK, after the account signed in. */
@RunWith(RobolectricTestRunner.class)
public class CloudRecordSearcherTest {
    @Test
    public void searchFindsTheCloudRecordsOfASpan() throws Exception {
        // The cloud SDK as the app starts it, and what its sign-in page does for the account of
        // stubs/cloud-account.properties: it signs in and says so.
        new SdkBootstrap().connectToGlobalSdk();
        EZOpenSDK.getInstance().login("owner@example.com", "Cloud1234", "");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.videogo.action.OAUTH_SUCCESS_ACTION"));
        // The broadcast is delivered on the main looper, so idling it lets the receivers handle
        // the sign-in before connect runs.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            assertTrue(DeviceBusiness.getInstance().connect(false));
            Device nvr = DeviceManager.getInstance().findDevice("D10000002");
            // The second item of the found device's channel list.
            CloudChannel camera = nvr.getItems().get(1);
            Calendar start = Calendar.getInstance();
            start.add(Calendar.DATE, -1);
            start.set(Calendar.HOUR_OF_DAY, 10);
            start.set(Calendar.MINUTE, 30);
            Calendar end = (Calendar) start.clone();
            // end is a clone, so moving it two hours later leaves start at 10:30. Both keep the
            // current time's seconds and milliseconds.
            end.add(Calendar.HOUR_OF_DAY, 2);

            assertTrue(CloudRecordSearcher.getInstance().searchRecordFiles(nvr, camera, start, end, 0));
            // 10:30-11:00, 11:00-12:00, 12:00-12:30
            assertEquals(3, camera.getRecordList().size());
            // The middle record begins at hour 11.
            assertEquals(11, camera.getRecordList().get(1).getStart().get(Calendar.HOUR_OF_DAY));
        } finally {
            AccountBusiness.getInstance().logout();
            DeviceManager.getInstance().clearDevices();
        }
    }
}
