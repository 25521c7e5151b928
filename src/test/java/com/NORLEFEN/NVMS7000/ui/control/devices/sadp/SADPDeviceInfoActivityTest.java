/*
 * Edits the network settings of the second found device, checking each validation toast in turn,
 * then saves with a wrong and then a right admin password and reads the change back from the
 * device cache. The FoundDevices rule gives every test its own copy of the simulated devices'
 * settings, so the saved address does not leak into other tests.
 */
package com.NORLEFEN.NVMS7000.ui.control.devices.sadp;

import static com.NORLEFEN.NVMS7000.ui.control.devices.sadp.SADPDeviceListActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.device.cache.SadpDeviceCache;
import app.ui.widget.CommonDialog;

import com.NORLEFEN.NVMS7000.entity.SADPDevice;
import com.NORLEFEN.NVMS7000.ui.control.devices.adddevices.LocalDeviceInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The network parameters of a found device are edited and saved with its admin password; then it can be added. */
@RunWith(RobolectricTestRunner.class)
public class SADPDeviceInfoActivityTest {
    @Rule
    public final SADPDeviceListActivityTest.FoundDevices found = new SADPDeviceListActivityTest.FoundDevices();

    @Test
    public void editsNetworkWithAdminPasswordThenAdds() throws Exception {
        Intent intent = found.choose(1);
        SADPDeviceInfoActivity info = Robolectric.buildActivity(SADPDeviceInfoActivity.class, intent).setup().get();
        assertEquals("127.0.0.65", info.ipAddressEdit.getText().toString());

        info.rightButton.performClick();
        info.ipAddressEdit.setText("127.0.0.300");
        info.rightButton.performClick();
        assertEquals("Error ip address invalid", ShadowToast.getTextOfLatestToast());

        info.ipAddressEdit.setText("127.0.0.75");
        info.subnetMaskEdit.setText("255.0.255.0");
        info.rightButton.performClick();
        assertEquals("Error subnet mask invalid", ShadowToast.getTextOfLatestToast());
        info.subnetMaskEdit.setText("255.255.0.0");
        info.portEdit.setText("1999");
        info.rightButton.performClick();
        assertEquals("Error SADP device port range", ShadowToast.getTextOfLatestToast());
        info.portEdit.setText("8010");
        info.rightButton.performClick();
        assertEquals("Modify fail", savePassword(info, "wrong"));
        assertEquals("Modify succ", savePassword(info, "Cam12345"));
        // The device is looked up by serial because its address has just changed; the save
        // completes asynchronously, so the cache is polled until it shows the new address.
        waitFor(() -> "127.0.0.75".equals(found("IPC2000SIM0120260101AAWR000000102").getIpAddress()));
        assertEquals(8010, found("IPC2000SIM0120260101AAWR000000102").getPort());
        assertEquals("255.255.0.0", found("IPC2000SIM0120260101AAWR000000102").getSubnetMask());

        info.activateButton.performClick();
        Intent add = shadowOf(info).getNextStartedActivity();
        assertEquals(LocalDeviceInfoActivity.class.getName(), add.getComponent().getClassName());
    }

    /**
     * Shows the password dialog, types into the first edit text found in it, confirms, and returns
     * the next toast text. The wait ends only when the latest toast differs from the one seen
     * before the click, so two saves in a row that give the same text would run the wait to its
     * limit. The count check keeps equals from being called on null while no toast has been shown.
     */
    private static String savePassword(SADPDeviceInfoActivity info, String password) {
        CommonDialog dialog = info.passwordDialog;
        dialog.show();
        editText(dialog.getWindow().getDecorView()).setText(password);
        CommonDialog.getPositiveButton(dialog).performClick();
        String before = ShadowToast.getTextOfLatestToast();
        waitFor(() -> ShadowToast.shownToastCount() > 0 && !ShadowToast.getTextOfLatestToast().equals(before));
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Returns null when no cached device has the serial, so the caller's getters would then throw.
     */
    private static SADPDevice found(String serial) {
        for (SADPDevice d : SadpDeviceCache.getInstance().getDevices()) {
            if (d.getSerialNo().equals(serial)) {
                return d;
            }
        }
        return null;
    }

    /**
     * Searches depth-first and returns the first EditText in the tree, or null if there is none.
     */
    private static EditText editText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = editText(((ViewGroup) v).getChildAt(i));
            if (e != null) {
                return e;
            }
        }
        return null;
    }
}
