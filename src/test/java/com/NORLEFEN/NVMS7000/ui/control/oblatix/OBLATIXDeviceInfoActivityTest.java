/*
 * Checks the cloud device page and its preview. After a sign-in, the device list is fetched from
 * the cloud and the NVR is found by its name. Its page is opened with the extras the device list
 * passes, and it must show the name and a channel count of 4. The preview row starts RootActivity
 * and leaves the device's four channels in the MemoryChannelManager singleton, where live view
 * later looks each one up by serial and channel number.
 */
package com.NORLEFEN.NVMS7000.ui.control.oblatix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import app.account.impl.AccountBusiness;
import app.account.impl.DeviceBusiness;
import app.channel.cache.MemoryChannelManager;
import app.device.DeviceManager;
import app.device.api.Device;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.entity.MemoryChannel;
import com.NORLEFEN.NVMS7000.ui.control.main.RootActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A cloud device's page shows it, and its preview puts the device's cloud channels into live view. */
@RunWith(RobolectricTestRunner.class)
public class OBLATIXDeviceInfoActivityTest {
    @Test
    public void showsDeviceAndPreviewsItsChannels() {
        CloudLoginTest.signIn("owner@example.com", "Cloud1234");
        // connect(true) fills DeviceManager with the account's devices. The NVR is then picked by
        // its display name; if it is missing it stays null, which fails at its first use below.
        DeviceBusiness.getInstance().connect(true);
        Device nvr = null;
        for (Device device : DeviceManager.getInstance().getDevices()) {
            if ("Warehouse NVR".equals(device.getName())) nvr = device;
        }
        // The extra keys, including the spelling of device_item_channal_count, must match the keys
        // the page reads. The device id extra carries the device's timestamp.
        OBLATIXDeviceInfoActivity activity = Robolectric.buildActivity(OBLATIXDeviceInfoActivity.class, new Intent()
                .putExtra("device_item_device_id", nvr.getTimestamp()).putExtra("device_item_name", nvr.getName())
                .putExtra("device_item_channal_count", nvr.getItemCount())).setup().get();
        assertEquals("Warehouse NVR", ((TextView) activity.findViewById(R.id.tv_oblatix_dvinfo_name)).getText().toString());
        assertEquals("4", ((TextView) activity.findViewById(R.id.tv_oblatix_dvinfo_channel)).getText().toString());

        activity.findViewById(R.id.ll_oblatix_dvinfo_preview).performClick();
        Intent liveView = shadowOf(activity).getNextStartedActivity();
        assertEquals(RootActivity.class.getName(), liveView.getComponent().getClassName());
        List<MemoryChannel> channels = ((MemoryChannelManager) MemoryChannelManager.getInstance()).copyChannels();
        assertEquals(4, channels.size());
        // The fourth channel, at index 3, is expected to have type 1 and to sit in window 3.
        assertEquals(1, channels.get(3).getType());
        assertEquals(3, channels.get(3).getWindowSerial());
        // Live view finds them by the device serial and the camera number.
        assertEquals(nvr.getItems().get(3), nvr.findItem(channels.get(3).getChannelNo()));
        assertEquals(nvr, DeviceManager.getInstance().findDevice(channels.get(3).getSerial()));
        // Logging out leaves no signed-in account behind for the tests that follow.
        AccountBusiness.getInstance().logout();
    }
}
