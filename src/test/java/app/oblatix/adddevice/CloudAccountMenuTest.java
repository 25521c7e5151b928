package app.oblatix.adddevice;

import static app.alarm.AlarmTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.control.devices.qrcode.CaptureActivity;
import com.NORLEFEN.NVMS7000.ui.control.main.RootActivity;
import com.NORLEFEN.NVMS7000.ui.control.oblatix.CloudLoginTest;
import com.NORLEFEN.NVMS7000.ui.control.oblatix.OBLATIXAccountMgrActivity;
import com.NORLEFEN.NVMS7000.ui.control.oblatix.OBLATIXAddDeviceActivity;
import com.NORLEFEN.NVMS7000.ui.control.oblatix.OBLATIXDeviceInfoActivity;
import com.videogo.main.EzvizWebViewActivity;
import com.videogo.openapi.EZOpenSDK;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.account.impl.AccountBusiness;
import app.bootstrap.SdkBootstrap;
import app.ui.widget.CommonDialog;
import start.AppStart;
import start.MainScreen;

import static com.NORLEFEN.NVMS7000.ui.control.main.RootActivityTest.openMenu;
import static com.NORLEFEN.NVMS7000.ui.control.main.RootActivityTest.visibleTexts;

/** The slide menu's cloud account menu: sign-in, the account's devices, adding, opening, deleting and signing out. */
@RunWith(RobolectricTestRunner.class)
public class CloudAccountMenuTest {
    static final String DEVICES = "Cloud account\nAccount manage\nFront Door\nChannel num: 1\nWarehouse NVR\nChannel num: 4\n"
            + "Garage\nChannel num: 1\n";
    ActivityController<RootActivity> main;
    RootActivity activity;

    /** The cloud SDK starts afresh with each test's application, as in a new app process. */
    @Before
    public void startCloudSdk() {
        EZOpenSDK.initLib(RuntimeEnvironment.getApplication(), null);
    }

    @After
    public void signOut() {
        AccountBusiness.getInstance().logout();
        EZOpenSDK.getInstance().reset();
    }

    /** The main screen with the cloud menu open (signed in through the sign-in page when an account is given). */
    void openCloudMenu(boolean signedIn) throws InterruptedException {
        if (signedIn) {
            CloudLoginTest.signIn("owner@example.com", "Cloud1234");
        } else {
            new SdkBootstrap().connectToGlobalSdk();
        }
        main = MainScreen.open();
        activity = main.get();
        openMenu(activity, signedIn ? "owner@example.com" : "Not logged in");
    }

    String content() {
        return visibleTexts(activity.findViewById(R.id.content_layout));
    }

    ListView list() {
        return activity.findViewById(R.id.lv_oblatix_devicelist_list);
    }

    String menuRow() {
        RecyclerView rows = activity.findViewById(R.id.menu_left_recycler_view);
        return ((TextView) rows.getChildAt(0).findViewById(R.id.text)).getText().toString();
    }

    /** The screen the menu started, taken up by the host while the main screen waits behind it. */
    <T extends android.app.Activity> T next(Class<T> type) {
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        main.pause();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    String submit(EzvizWebViewActivity page, String password) {
        page.accountEdit.setText("owner@example.com");
        page.passwordEdit.setText(password);
        page.submitButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return page.messageText.getText().toString();
    }

    @Test
    public void signInListsTheAccountsDevices() throws Exception {
        openCloudMenu(false);
        assertEquals("Cloud account\nLog in\n", content());
        activity.findViewById(R.id.open_oblatix_login_page_button).performClick();
        CommonDialog tip = (CommonDialog) ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(tip.getWindow().getDecorView()).startsWith("Prompt\nCheck out our new APP"));
        CommonDialog.getPositiveButton(tip).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.open_oblatix_login_page_button).performClick();
        EzvizWebViewActivity page = next(EzvizWebViewActivity.class);

        assertEquals("Error 110019", submit(page, "wrong"));
        submit(page, "Cloud1234");
        assertTrue(page.isFinishing());
        main.resume();
        waitFor(() -> list().getChildCount() == 3);
        assertEquals(DEVICES, content());
        assertEquals("owner@example.com", menuRow());
        // online state: Garage is offline
        int[] icons = {R.mipmap.list_network_equipment_channel, R.mipmap.list_network_equipment, R.mipmap.list_network_equipment_channel_dis};
        for (int i = 0; i < icons.length; i++) {
            assertEquals(icons[i], shadowOf(list().getChildAt(i).findViewById(R.id.iv_ez_list_item_channel).getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void addButtonOpensAddBySerialAndListsTheAddedDevice() throws Exception {
        openCloudMenu(true);
        waitFor(() -> list().getChildCount() == 3);
        activity.findViewById(R.id.base_right_button).performClick();
        AppStart.grantRequestedPermissions(activity);
        // a phone with a camera whose beep sound plays
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        CaptureActivity scanner = next(CaptureActivity.class);
        scanner.rightButton.performClick();
        OBLATIXAddDeviceActivity add = next(OBLATIXAddDeviceActivity.class);
        add.serialEditText.setText("D20000001");
        add.queryButton.performClick();
        waitFor(() -> add.canAddDevice);
        add.addDeviceButton.performClick();
        CommonDialog code = (CommonDialog) ShadowDialog.getLatestDialog();
        ((EditText) code.findViewById(R.id.sp7_device_verifycode_et)).setText("UVWXYZ");
        CommonDialog.getPositiveButton(code).performClick();
        waitFor(add::isFinishing);

        main.resume();
        waitFor(() -> list().getChildCount() == 4);
        assertEquals(DEVICES + "Back Yard\nChannel num: 1\n", content());
    }

    @Test
    public void tapOpensTheDeviceAndLongPressDeletesIt() throws Exception {
        openCloudMenu(true);
        waitFor(() -> list().getChildCount() == 3);
        list().performItemClick(list().getChildAt(1), 1, 1);
        Intent info = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(OBLATIXDeviceInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("Warehouse NVR", info.getStringExtra("device_item_name"));

        list().getChildAt(2).performLongClick();
        CommonDialog confirm = (CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals("Prompt\nConfirm delete?\nCancel\nConfirm\n", visibleTexts(confirm.getWindow().getDecorView()));
        CommonDialog.getPositiveButton(confirm).performClick();
        waitFor(() -> list().getChildCount() == 2);
        assertEquals("Cloud account\nAccount manage\nFront Door\nChannel num: 1\nWarehouse NVR\nChannel num: 4\n", content());
    }

    @Test
    public void signingOutReturnsTheMenuToSignedOut() throws Exception {
        openCloudMenu(true);
        activity.findViewById(R.id.ll_oblatix_devicelist_accountmgr).performClick();
        OBLATIXAccountMgrActivity account = next(OBLATIXAccountMgrActivity.class);
        account.findViewById(R.id.ll_oblatix_accmgr_logout).performClick();
        CommonDialog.getPositiveButton((CommonDialog) ShadowDialog.getLatestDialog()).performClick();
        waitFor(account::isFinishing);

        main.resume();
        assertEquals("Cloud account\nLog in\n", content());
        assertEquals("Not logged in", menuRow());
    }

    @Test
    public void aCloudMenuLeftNoLongerHearsSignIns() throws Exception {
        openCloudMenu(false);
        ICloudFragment menu = (ICloudFragment) activity.getPageManager().otherFragment;
        openMenu(activity, "Pictures & videos");
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(r -> r.getBroadcastReceiver() == menu.deviceList.loginReceiver));
        assertFalse(AccountBusiness.getInstance().listeners.contains(menu.stateListener));
    }

    @Test
    public void cloudErrorsAreShownAndAnEndedSessionSignsOut() throws Exception {
        openCloudMenu(true);
        waitFor(() -> list().getChildCount() == 3);
        // another client removed Garage from the account: its delete shows the cloud's error and keeps it listed
        EZOpenSDK.getInstance().deleteDevice("D10000003");
        list().getChildAt(2).performLongClick();
        CommonDialog.getPositiveButton((CommonDialog) ShadowDialog.getLatestDialog()).performClick();
        waitFor(() -> visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).equals("Prompt\nDevice not exist\nConfirm\n"));
        assertEquals("Prompt\nDevice not exist\nConfirm\n", visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        assertEquals(DEVICES, content());

        // the session ended at the cloud: reopening the menu finds it gone and signs the account out
        EZOpenSDK.getInstance().logout();
        openMenu(activity, "owner@example.com");
        waitFor(() -> !AccountBusiness.getInstance().isLoggedIn());
        assertEquals("Cloud account\nAccount manage\n", content());
        assertEquals("Not logged in", menuRow());
    }
}
