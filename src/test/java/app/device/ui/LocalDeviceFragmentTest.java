package app.device.ui;

import static com.NORLEFEN.NVMS7000.ui.control.main.RootActivityTest.openMenu;
import static com.NORLEFEN.NVMS7000.ui.control.main.RootActivityTest.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.control.devices.adddevices.LocalDeviceInfoActivity;
import com.NORLEFEN.NVMS7000.ui.control.devices.adddevices.LocalDeviceInfoActivityTest;
import com.NORLEFEN.NVMS7000.ui.control.devices.qrcode.CaptureActivity;
import com.NORLEFEN.NVMS7000.ui.control.devices.sadp.SADPDeviceListActivity;
import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.UpgradeDeviceActivity;
import com.NORLEFEN.NVMS7000.ui.control.devices.wifi.WiFiDeviceSerialActivity;
import com.NORLEFEN.NVMS7000.ui.control.main.RootActivity;
import com.hik.mobileutility.MobileUtility;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import app.alarm.AlarmTests;
import app.config.SystemConfig;
import app.config2.ConnectionConfig;
import app.core.ConnectivityHelper;
import app.db.DataStore;
import app.device.api.DeviceDetail;
import app.device.business.AccountManager;
import app.device.business.QrCodeBusiness;
import app.device.manager.DeviceManager;
import app.dispatch.EventDispatcher;
import app.ui.widget.CustomDialog;
import app.util.ChannelPaths;
import start.AppStart;
import start.MainScreen;

/** The main screen's devices menu: the stored devices, the add choices, a device's screen, delete, QR codes, the firmware hint. */
@RunWith(RobolectricTestRunner.class)
public class LocalDeviceFragmentTest {
    static final String GARDEN = "Garden\nIP/Domain: 127.0.0.65:8000, Channel num:1\n";
    static final String HOME = "Home\nIP/Domain: 127.0.0.64:8000, Channel num:5\n";
    ActivityController<RootActivity> main;
    View content;
    ListView list;

    @After
    public void removeDevices() {
        for (DeviceDetail device : new ArrayList<DeviceDetail>(DeviceManager.getInstance().getDevices())) {
            DeviceManager.getInstance().removeDevice(device.getTimestamp());
        }
        SystemConfig.getInstance().setAutoCheckUpdate(false);
        EventDispatcher.getInstance().resume();
    }

    /** Stores and logs in simulated devices (name, address, password each), then opens the menu. */
    void openWith(String... devices) throws Exception {
        for (int i = 0; i < devices.length; i += 3) {
            DeviceDetail device = LocalDeviceInfoActivityTest.device(devices[i], ConnectionConfig.ConnectionType.IP_DOMAIN, devices[i + 1], devices[i + 2]);
            DeviceManager.getInstance().addDevice(device);
            AccountManager.getInstance().login(device);
        }
        main = MainScreen.open();
        openMenu(main.get(), "Devices");
        content = main.get().findViewById(R.id.content_layout);
        list = content.findViewById(R.id.local_device_listview);
    }

    String texts() {
        shadowOf(Looper.getMainLooper()).idle();
        return visibleTexts(content);
    }

    void tap(ListView rows, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        rows.performItemClick(rows.getChildAt(position), position, position);
    }

    /** Taps the right button, then the add choice in that row of the panel. */
    void choose(int position) {
        content.findViewById(R.id.device_right_button).performClick();
        tap(content.findViewById(R.id.lv_scanlist), position);
    }

    /** The screen the menu started. */
    Intent next(Class<? extends Activity> type) {
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The device screen the menu started, opened as Android opens it. */
    LocalDeviceInfoActivity deviceScreen() {
        return Robolectric.buildActivity(LocalDeviceInfoActivity.class, next(LocalDeviceInfoActivity.class)).setup().get();
    }

    @Test
    public void listsDevicesAndEachAddChoiceOpensItsScreen() throws Exception {
        openWith("Garden", "127.0.0.65", "Cam12345", "Home", "127.0.0.64", "Dvr12345");
        assertEquals("Devices\n" + GARDEN + HOME, texts());
        content.findViewById(R.id.device_right_button).performClick();
        assertEquals("Devices\n" + GARDEN + HOME + "Sweep\nManually add\nWifi add\nOnline device\nGenerate QR code\n", texts());
        content.findViewById(R.id.local_device_layout).performClick();
        assertEquals(View.GONE, content.findViewById(R.id.ll_scan).getVisibility());

        choose(2);
        next(WiFiDeviceSerialActivity.class);
        choose(3);
        next(SADPDeviceListActivity.class);
        ConnectivityManager network = ConnectivityHelper.getInstance().getConnectivityManager();
        NetworkInfo active = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        choose(3);
        shadowOf(network).setActiveNetworkInfo(active);
        assertEquals("Please check network", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main.get()).getNextStartedActivity());

        // scanning asks for the camera first
        choose(0);
        assertEquals(View.GONE, content.findViewById(R.id.ll_scan).getVisibility());
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main.get()).getNextStartedActivity().getAction());
        AppStart.grantRequestedPermissions(main.get());
        assertEquals("scan_device_info", next(CaptureActivity.class).getStringExtra("scan_device_qrcode_type"));
    }

    @Test
    public void aDevicesMenuLeftNoLongerHearsFirmwareHints() throws Exception {
        openWith();
        DeviceLoadCallback hints = ((LocalDeviceFragment) main.get().getPageManager().otherFragment).loadCallback;
        openMenu(main.get(), "Pictures & videos");
        assertFalse(((EventDispatcher) EventDispatcher.getInstance()).callbacks.contains(hints));
    }

    @Test
    public void addedDeviceIsListedOnReturnAndItsNewerFirmwareOpensTheUpgrade() throws Exception {
        SystemConfig.getInstance().setAutoCheckUpdate(true);
        openWith("Home", "127.0.0.64", "Dvr12345");
        choose(1);
        LocalDeviceInfoActivity add = deviceScreen();
        LocalDeviceInfoActivityTest.pick(add, add.ipDomainLayout);
        add.ipDomainEdit.setText("127.0.0.65");
        LocalDeviceInfoActivityTest.fill(add, "Garden", "Cam12345");
        LocalDeviceInfoActivityTest.save(add);
        // the add screen's back goes to the running main screen, which its launch mode hands the intent
        main.pause().stop();
        LocalDeviceInfoActivity.getLeftButton(add).performClick();
        Intent back = shadowOf(add).getNextStartedActivity();
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, add.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        main.newIntent(back).restart().resume();
        assertTrue(add.isFinishing());
        assertEquals("Devices\n" + HOME + GARDEN, texts());

        // the firmware stand-in (stubs/device-firmware.properties) offers the camera V5.7.3
        View hint = content.findViewById(R.id.devie_new_version_hint_layout);
        AlarmTests.waitFor(() -> hint.getVisibility() == View.VISIBLE);
        assertEquals("Devices\nDevice update\n" + HOME + GARDEN, texts());
        hint.performClick();
        next(UpgradeDeviceActivity.class);
    }

    @Test
    public void tapOpensTheDeviceAndLongPressDeletesAfterConfirming() throws Exception {
        openWith("Garden", "127.0.0.65", "Cam12345", "Home", "127.0.0.64", "Dvr12345");
        tap(list, 0);
        LocalDeviceInfoActivity info = deviceScreen();
        assertEquals("Garden", info.deviceNameEdit.getText().toString());
        info.rightButton.performClick();
        info.deviceNameEdit.setText("Gate");
        LocalDeviceInfoActivityTest.save(info);
        main.pause().resume();
        assertEquals("Devices\nGate\nIP/Domain: 127.0.0.65:8000, Channel num:1\n" + HOME, texts());

        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        CustomDialog confirm = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals("Home\nConfirm delete?\nCancel\nConfirm\n", visibleTexts(confirm.getWindow().getDecorView()));
        CustomDialog.getNegativeButtonOf(confirm).performClick();
        assertEquals(2, list.getAdapter().getCount());
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        CustomDialog.getPositiveButtonOf((CustomDialog) ShadowDialog.getLatestDialog()).performClick();
        assertEquals("Devices\nGate\nIP/Domain: 127.0.0.65:8000, Channel num:1\n", texts());
        assertEquals(1, DataStore.getInstance().loadDevices().size());
    }

    /** The shown QR code at full opacity; returns the text it encodes, which saving uses as well. */
    static String shownCode(CustomDialog dialog) {
        ImageView image = dialog.findViewById(R.id.qrcode_iv);
        assertEquals(1f, image.getAlpha(), 0f);
        assertEquals(255, image.getImageAlpha());
        return QrCodeBusiness.getInstance().getCacheDir();
    }

    @Test
    public void qrCodeOfTheSelectedDevicesWithAndWithoutPassword() throws Exception {
        openWith("Garden", "127.0.0.65", "Cam12345", "Home", "127.0.0.64", "Dvr12345");
        View generate = content.findViewById(R.id.device_generateQR_ll);
        choose(4);
        assertEquals("Select channel\n" + GARDEN + HOME + "Generate QR code\n(0)\n", texts());
        generate.performClick();
        assertEquals("Select at least one device", ShadowToast.getTextOfLatestToast());
        tap(list, 1);
        assertEquals("(1)", ((TextView) content.findViewById(R.id.tv_scan_result_num)).getText().toString());
        // the right button now cancels the selection
        content.findViewById(R.id.device_right_button).performClick();
        assertEquals("Devices\n" + GARDEN + HOME, texts());

        choose(4);
        tap(list, 0);
        tap(list, 1);
        generate.performClick();
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals("\nGenerate QR code\nCancel\nNext\n", visibleTexts(dialog.getWindow().getDecorView()));
        dialog.getPositiveButton().performClick();
        assertEquals("Password place holder", ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.findViewById(R.id.qrcode_password_edittext)).setText("Qr123456");
        dialog.getPositiveButton().performClick();
        assertEquals("Sweep\nCancel\nSave\n", visibleTexts(dialog.getWindow().getDecorView()));
        String locked = shownCode(dialog);
        assertEquals("Qr123456", MobileUtility.getInstance().findQRPassword(locked));
        assertEquals(2, MobileUtility.getInstance().getDeviceListEx(locked, "Qr123456").length);
        // Save, once storage is allowed, writes the code as a JPEG where the toast says
        dialog.getPositiveButton().performClick();
        AppStart.grantRequestedPermissions(main.get());
        String saved = ShadowToast.getTextOfLatestToast();
        assertTrue(saved, saved.startsWith("Save sucess" + ChannelPaths.getImageDir() + "/"));
        byte[] jpeg = Files.readAllBytes(Paths.get(saved.substring("Save sucess".length())));
        assertEquals(0xFFD8, (jpeg[0] & 0xFF) << 8 | jpeg[1] & 0xFF);
        assertFalse(dialog.isShowing());

        choose(4);
        tap(list, 1);
        generate.performClick();
        dialog.findViewById(R.id.qrcode_nolock_textview).performClick();
        String open = shownCode(dialog);
        assertEquals("", MobileUtility.getInstance().findQRPassword(open));
        assertEquals("Home", MobileUtility.getInstance().getDeviceList(open)[0].getDeviceName());
    }
}
