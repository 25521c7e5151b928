package app.device.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.NORLEFEN.NVMS7000.R;

import app.config2.ConnectionConfig;
import app.db.DataStore;
import app.device.api.DeviceDetail;
import app.device.business.AccountManager;
import app.device.manager.DeviceManager;
import app.ui.helper.DeviceInfoHelper;
import app.ui.widget.CustomDialog;

import com.NORLEFEN.NVMS7000.ui.control.devices.adddevices.LocalDeviceInfoActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The devices menu lists the stored devices with address, channel count and online state; a long
 * press deletes one after confirmation. The fragment itself lives only in the main screen, which
 * the signature check ends, so its list and delete handler run here in a plain activity.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDeviceFragmentTest {
    @Test
    public void listsStoredDevicesAndDeletesAfterConfirmation() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceDetail camera = LocalDeviceInfoActivityTest.device("Garden", ConnectionConfig.ConnectionType.IP_DOMAIN,
                "127.0.0.65", "Cam12345");
        DeviceManager.getInstance().addDevice(camera);
        AccountManager.getInstance().login(camera);

        LocalDeviceFragment fragment = new LocalDeviceFragment();
        fragment.deviceAdapter = new DeviceListAdapter(activity, fragment.devices);
        fragment.reloadDevices();
        View row = fragment.deviceAdapter.getView(0, null, new FrameLayout(activity));
        assertEquals("Garden", ((TextView) row.findViewById(R.id.devicemanager_device_name)).getText().toString());
        assertEquals("IP/Domain: 127.0.0.65:8000, Channel num:1",
                ((TextView) row.findViewById(R.id.devicemanager_device_info)).getText().toString());
        assertTrue(fragment.devices.get(0).isOnline());

        CustomDialog dialog = DeviceInfoHelper.createDeviceDialog(new DeviceSelectHandler(fragment), activity,
                camera.getName(), camera.getTimestamp());
        dialog.show();
        CustomDialog.getPositiveButtonOf(dialog).performClick();
        assertEquals(0, fragment.devices.size());
        assertEquals(0, DeviceManager.getInstance().getDeviceCount());
        assertEquals(0, DataStore.getInstance().loadDevices().size());
    }
}
