/*
 * Checks the firmware upgrade flow against simulated devices and a local HTTP package server: the
 * automatic check that marks devices with newer firmware, download and install of a package,
 * failures for a missing or mismatching package, and the cache settings screen. setUp writes two
 * simulated devices, adds matching entries to the device manager and registers a created
 * CheckNewerVerisionService, so the screens' bind requests reach it. Each test writes the firmware
 * offer with offerFirmware, starts a server with serve when it downloads, and runs the check
 * through the settings screen. tearDown undoes all of this, including resuming the event
 * dispatcher that the check waits to see paused.
 */
package com.NORLEFEN.NVMS7000.ui.control.devices.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.concurrent.Callable;

import app.config2.ConnectionConfig;
import app.core.ConnectivityHelper;
import app.device.api.DeviceDetail;
import app.device.business.AccountManager;
import app.device.manager.DeviceManager;
import app.dispatch.EventDispatcher;
import app.ui.widget.CommonDialog;
import app.ui.widget.CustomDialog;
import app.upgrade.DeviceUpdateConfigManager;
import app.upgrade.UpgradeStatus;
import app.util.ChannelPaths;
import standin.FirmwareServer;

/** Device upgrade: the check for newer firmware, its download and upgrade, the cache settings. */
@RunWith(RobolectricTestRunner.class)
public class DeviceUpgradeTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    DeviceDetail camera;
    DeviceDetail dvr;
    ServiceController<CheckNewerVerisionService> service;
    FirmwareServer server;

    @Before
    public void setUp() throws Exception {
        File devices = folder.newFile("devices.properties");
        Files.write(devices.toPath(), ("devices=camera,dvr\nupgrade.baseMillis=300\n"
                + "camera.address=127.0.0.65\ncamera.password=Cam12345\ncamera.serial=IPC0001\n"
                + "dvr.address=127.0.0.64\ndvr.password=Dvr12345\ndvr.serial=DVR0001\ndvr.channels=4\n").getBytes());
        System.setProperty("simulated.devices", devices.getPath());
        camera = store("Garden", "127.0.0.65", "Cam12345");
        dvr = store("Home", "127.0.0.64", "Dvr12345");
        // Android creates the bound service; Robolectric leaves that to the host
        service = Robolectric.buildService(CheckNewerVerisionService.class).create();
        CustomApplication app = CustomApplication.getInstance();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CheckNewerVerisionService.class), service.get().onBind(null));
    }

    @After
    public void tearDown() {
        service.destroy();
        if (server != null) server.stop();
        // removeDevice takes the device's timestamp as its key.
        DeviceManager.getInstance().removeDevice(camera.getTimestamp());
        DeviceManager.getInstance().removeDevice(dvr.getTimestamp());
        // checkForNewerFirmware waits until the dispatcher is paused; resuming it here keeps that
        // pause from carrying into the next test.
        EventDispatcher.getInstance().resume();
        System.clearProperty("simulated.devices");
        System.clearProperty("device.firmware");
    }

    /**
     * Adds a device reached by IP address on port 8000 and fails the calling test if the manager
     * refuses it; the returned object is the one the tests later log in and inspect.
     */
    static DeviceDetail store(String name, String address, String password) {
        DeviceDetail device = new DeviceDetail();
        device.setName(name);
        device.setConnectType(ConnectionConfig.ConnectionType.IP_DOMAIN);
        device.setHostAddress(address);
        device.setPort(8000);
        device.setSerial("admin");
        device.setUserName(password);
        assertTrue(DeviceManager.getInstance().addDevice(device));
        return device;
    }

    /** The firmware data: the camera is offered V5.7.3 at cameraUrl, the DVR V4.1.0 at dvrUrl; empty URLs offer nothing newer. */
    void offerFirmware(String cameraUrl, String cameraMd5, String dvrUrl, String dvrMd5) throws Exception {
        File firmware = folder.newFile();
        // Keys are prefixed with the device address. The camera reports V5.5.0 and a package size
        // of 5242880 bytes, which the upgrade row shows as 5.0MB (5 × 1024 × 1024 bytes). An empty
        // URL drops that device's latestVersion, packageUrl and md5 lines, so the check finds
        // nothing newer for it.
        Files.write(firmware.toPath(), ("127.0.0.65.firmwareVersion=V5.5.0\n127.0.0.65.packageSize=5242880\n"
                + (cameraUrl.isEmpty() ? "" : "127.0.0.65.latestVersion=V5.7.3\n127.0.0.65.packageUrl=" + cameraUrl + "\n127.0.0.65.md5=" + cameraMd5 + "\n")
                + "127.0.0.64.firmwareVersion=V4.0.1\n"
                + (dvrUrl.isEmpty() ? "" : "127.0.0.64.latestVersion=V4.1.0\n127.0.0.64.packageUrl=" + dvrUrl + "\n127.0.0.64.md5=" + dvrMd5 + "\n")).getBytes());
        // folder.newFile() gives each call a new file, and the property names the latest one.
        System.setProperty("device.firmware", firmware.getPath());
    }

    /** Serves the package bytes at path from a stand-in server that tearDown stops. */
    FirmwareServer serve(String path, byte[] bytes) throws Exception {
        File file = new File(folder.getRoot(), "www/" + path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        // The server is rooted at www, so path becomes the URL path; callers build the URL from
        // the port that start() returns, and keeping the server in the field lets tearDown stop
        // it.
        server = new FirmwareServer(new File(folder.getRoot(), "www"), 0);
        return server;
    }

    /** The upgrade screen after the check, on Wi-Fi. */
    UpgradeDeviceActivity openUpgradeScreen() throws Exception {
        // The check runs first, while the devices are logged in; Wi-Fi is faked before the upgrade
        // screen starts, so the screen sees it as it opens.
        checkForNewerFirmware();
        onWifi();
        return Robolectric.buildActivity(UpgradeDeviceActivity.class).setup().get();
    }

    /** Taps the row's upgrade button and confirms the warning. */
    static void upgradeRow(UpgradeDeviceActivity screen, int position) {
        // getGroupView builds a row view for the position; its upgrade button opens a confirmation
        // dialog at once, which is then fetched as the latest dialog and confirmed.
        screen.adapter.getGroupView(position, false, null, screen.deviceList).findViewById(R.id.right_imageview).performClick();
        CommonDialog.getPositiveButton((CommonDialog) ShadowDialog.getLatestDialog()).performClick();
    }

    static String md5(byte[] bytes) throws Exception {
        // Signum 1 keeps the digest positive, and %032x pads to 32 hex digits, so a digest
        // starting with the byte 0x0a still begins "0a" instead of losing the zero.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
    }

    /**
     * Public because the discovery tests use it too. Both the helper's manager and the
     * application's connectivity service are given a connected, active Wi-Fi network, so whichever
     * one the code reads reports Wi-Fi.
     */
    public static void onWifi() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        for (ConnectivityManager manager : new ConnectivityManager[] {ConnectivityHelper.getInstance().getConnectivityManager(),
                (ConnectivityManager) CustomApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE)}) {
            shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
            shadowOf(manager).setActiveNetworkInfo(wifi);
        }
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 1000 rounds of 50 ms, about 50 seconds; unlike the discovery helper it ends with
        // an assertion, so a timeout fails here.
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }

    /** The user turns on the automatic check; the service then checks the logged-in devices. */
    void checkForNewerFirmware() throws Exception {
        // assertTrue fails the test at once if a simulated login is refused.
        assertTrue(AccountManager.getInstance().login(camera));
        assertTrue(AccountManager.getInstance().login(dvr));
        CacheConfigActivity screen = Robolectric.buildActivity(CacheConfigActivity.class).setup().get();
        screen.autoCheckImage.performClick();
        // A paused dispatcher is taken as the end of the check: callers assert on the update marks
        // right after this returns.
        waitFor(() -> EventDispatcher.getInstance().isPaused());
    }

    /** Once the user turns on the automatic check, the service asks the firmware stand-in and marks the devices that have newer firmware. */
    @Test
    public void autoCheckMarksDevicesWithNewerFirmware() throws Exception {
        // Only the offered version matters to the check, so no server is started for this URL.
        offerFirmware("http://127.0.0.1:1/fw/IPC/V5.7.3/firmware.bin", "", "", "");
        checkForNewerFirmware();

        assertEquals(1, camera.getUpdateInfo().getNeedUpdate());
        assertEquals("V5.7.3", camera.getUpdateInfo().getVersion());
        // The DVR was offered no URL, so it stays unmarked.
        assertEquals(0, dvr.getUpdateInfo().getNeedUpdate());
        // each check ends its device's session
        assertTrue(!AccountManager.getInstance().isLoggedIn(camera));
    }

    /** The upgrade screen lists the camera; confirming downloads its firmware from the package server and upgrades the device. */
    @Test
    public void upgradeDownloadsAndInstallsTheFirmware() throws Exception {
        // 200 KiB of zero bytes, with the MD5 computed from them so the package check passes; the
        // row still shows 5.0MB because it reports the offered packageSize, not the bytes served.
        byte[] firmware = new byte[200 * 1024];
        int port = serve("fw/IPC/V5.7.3/firmware.bin", firmware).start();
        offerFirmware("http://127.0.0.1:" + port + "/fw/IPC/V5.7.3/firmware.bin", md5(firmware), "", "");
        UpgradeDeviceActivity screen = openUpgradeScreen();
        View row = screen.adapter.getGroupView(0, false, null, screen.deviceList);
        // Only the camera has newer firmware, so the list has a single group.
        assertEquals(1, screen.adapter.getGroupCount());
        assertEquals("Garden", ((TextView) row.findViewById(R.id.device_name_textview)).getText().toString());
        assertEquals("V5.7.3, 5.0MB", ((TextView) row.findViewById(R.id.device_firmware_version_textview)).getText().toString());

        // after the upgrade the service watches the rebooting device for minutes in the background: not in a test
        CustomApplication app = CustomApplication.getInstance();
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, CheckNewerVerisionService.class));
        upgradeRow(screen, 0);
        // Waits for both the success status and the button reading Confirm before the final
        // progress texts are read.
        waitFor(() -> screen.upgradeStatus == UpgradeStatus.UPGRADE_SUCCESS && screen.cancelButton.getText().toString().equals("Confirm"));
        assertEquals("Upgrade completed", screen.progressTitle.getText().toString());
        assertEquals("100%", screen.progressValue.getText().toString());
        assertEquals(View.VISIBLE, screen.listMask.getVisibility());
    }

    /** A package the server doesn't have fails the download after the retries; one whose MD5 differs fails the upgrade. */
    @Test
    public void missingOrCorruptPackageFailsWithItsMessage() throws Exception {
        // The server holds only the DVR package, so the camera's URL finds no file, and the DVR's
        // md5 of "00" cannot match the digest of its package.
        int port = serve("fw/DVR/V4.1.0/firmware.bin", new byte[1024]).start();
        offerFirmware("http://127.0.0.1:" + port + "/fw/IPC/V5.7.3/firmware.bin", "", "http://127.0.0.1:" + port + "/fw/DVR/V4.1.0/firmware.bin", "00");
        UpgradeDeviceActivity screen = openUpgradeScreen();

        upgradeRow(screen, 0);
        waitFor(() -> screen.upgradeStatus == UpgradeStatus.DOWNLOAD_FAILED);
        assertEquals("Download failed", screen.progressTitle.getText().toString());
        assertEquals("Package down load error", screen.progressTips.getText().toString());
        screen.cancelButton.performClick();

        // Row 0 is the camera and row 1 the DVR; the DVR's download succeeds, and only its
        // checksum fails.
        upgradeRow(screen, 1);
        waitFor(() -> screen.upgradeStatus == UpgradeStatus.UPDGRADE_FAILED);
        assertEquals("Upgrade failed", screen.progressTitle.getText().toString());
        assertEquals("Package check error", screen.progressTips.getText().toString());
    }

    /** The cache screen stores both switches and the chosen limit, shows the packages' size and clears them on confirmation. */
    @Test
    public void cacheConfigStoresChoicesAndClearsPackages() throws Exception {
        File cached = new File(ChannelPaths.getUpgradeDir(), "IPC/firmware.bin");
        cached.getParentFile().mkdirs();
        // 1536 KiB is 1.5 × 1024 KiB, shown as 1.5MB; the size appears asynchronously, so the test
        // waits for it.
        Files.write(cached.toPath(), new byte[1536 * 1024]);
        CacheConfigActivity screen = Robolectric.buildActivity(CacheConfigActivity.class).setup().get();
        waitFor(() -> screen.cacheSizeView.getText().toString().equals("1.5MB"));

        screen.autoCheckImage.performClick();
        screen.autoDownloadImage.performClick();
        screen.maxCacheLayout.performClick();
        // Position 2 of the limit list is shown as 600MB, and the same 600 is read back through
        // getRetryCount.
        screen.maxCacheListView.performItemClick(null, 2, 2);
        DeviceUpdateConfigManager settings = DeviceUpdateConfigManager.getInstance();
        assertTrue(settings.isActive() && settings.isReady());
        assertEquals(600, settings.getRetryCount());
        assertEquals("600MB", screen.maxCacheView.getText().toString());

        screen.cleanCacheLayout.performClick();
        // Clearing starts only from the dialog's positive button and finishes asynchronously, so
        // the test polls until the file is gone.
        CustomDialog.getPositiveButtonOf((CustomDialog) ShadowDialog.getLatestDialog()).performClick();
        waitFor(() -> !cached.exists());
        assertEquals("0.0MB", screen.cacheSizeView.getText().toString());
    }
}
