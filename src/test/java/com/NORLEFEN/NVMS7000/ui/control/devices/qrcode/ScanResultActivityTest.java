/*
 * Drives the scan-result screen through a three-device scan and checks which devices end up in the
 * device manager and in the stored records. The test creates a CheckNewerVerisionService and
 * registers its binder with the shadow application before building the activity, so a bind request
 * from the screen reaches a live service. The removeAdded hook empties the device manager
 * afterwards, so later tests start without these devices.
 */
package com.NORLEFEN.NVMS7000.ui.control.devices.qrcode;

import static com.NORLEFEN.NVMS7000.ui.control.devices.qrcode.CaptureActivityTest.device;
import static com.NORLEFEN.NVMS7000.ui.control.devices.sadp.SADPDeviceListActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import app.db.DataStore;
import app.db.model.DeviceRecord;
import app.device.api.DeviceDetail;
import app.device.manager.DeviceManager;
import app.device.model.DeviceConnectInfo;

import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.CheckNewerVerisionService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;

/** Several devices of one scanned code are listed; the checked ones are added together. */
@RunWith(RobolectricTestRunner.class)
public class ScanResultActivityTest {
    @After
    public void removeAdded() {
        // A copy is walked, so removing devices cannot disturb the iteration even if getDevices
        // hands out the manager's own list.
        for (DeviceDetail d : new ArrayList<DeviceDetail>(DeviceManager.getInstance().getDevices())) {
            DeviceManager.getInstance().removeDevice(d.getTimestamp());
        }
    }

    @Test
    public void addsTheCheckedDevices() {
        // These three become positions 0, 1 and 2 of the result list; Shed, at position 2, is the
        // one unchecked later.
        ArrayList<DeviceConnectInfo> scanned = new ArrayList<DeviceConnectInfo>(Arrays.asList(device("Front door", "127.0.0.64", 8000, "Dvr12345"),
                device("Garden", "127.0.0.65", 8000, "Cam12345"), device("Shed", "127.0.0.66", 8000, "Shed1234")));
        CheckNewerVerisionService updates = Robolectric.buildService(CheckNewerVerisionService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), CheckNewerVerisionService.class), updates.onBind(new Intent()));
        ScanResultActivity screen = Robolectric.buildActivity(ScanResultActivity.class, new Intent().putExtra("scanlist", scanned)).setup().get();
        assertEquals(3, screen.resultList.getAdapter().getCount());

        // Nothing is checked when the screen opens, so adding right away is refused with a toast.
        screen.addLayout.performClick();
        assertEquals("Select at least one device", ShadowToast.getTextOfLatestToast());
        // The right button checks every row, which the counter shows as (3); tapping a checked row
        // then unchecks it and the count drops to (2).
        screen.rightButton.performClick();
        assertEquals("(3)", screen.countText.getText().toString());
        View shed = screen.resultList.getAdapter().getView(2, null, screen.resultList);
        screen.resultList.performItemClick(shed, 2, 2);
        assertEquals("(2)", screen.countText.getText().toString());

        screen.addLayout.performClick();
        // Adding runs asynchronously, and the screen finishing marks its end; this wait never
        // fails by itself, so a timeout shows up in the toast check below.
        waitFor(screen::isFinishing);
        assertEquals("Add finished", ShadowToast.getTextOfLatestToast());
        StringBuilder added = new StringBuilder();
        for (DeviceDetail d : DeviceManager.getInstance().getDevices()) {
            added.append(d.getName()).append(' ').append(d.getHostAddress()).append(';');
        }
        assertEquals("Front door 127.0.0.64;Garden 127.0.0.65;", added.toString());
        // Stored with what each device reported at login, so that the next start lists them with their channels.
        TreeSet<String> stored = new TreeSet<String>();
        for (DeviceRecord d : DataStore.getInstance().loadDevices()) {
            stored.add(d.getName() + " " + d.getVideoChannels() + " " + !d.getAddress().isEmpty());
        }
        // The set sorts by name, so the expected text does not depend on the order of loadDevices;
        // Front door reports 4 video channels and Garden 1, and both records keep a non-empty
        // address.
        assertEquals("[Front door 4 true, Garden 1 true]", stored.toString());
    }
}
