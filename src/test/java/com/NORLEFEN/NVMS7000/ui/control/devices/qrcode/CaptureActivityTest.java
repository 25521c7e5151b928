/*
 * Drives the QR scanner in each of its modes, chosen by the scan_device_qrcode_type extra. Album
 * pictures are served by the Album content provider, registered under the "media" authority, whose
 * one row gives a temporary PNG's file path. A camera frame is built by hand from the preview size
 * and framing rectangle and pushed through the camera shadow's preview callback. Decoded text is
 * also fed straight to the scan listener to check how each mode parses it: refused with a toast,
 * returned as a result, or passed to the next screen.
 */
package com.NORLEFEN.NVMS7000.ui.control.devices.qrcode;

import static com.NORLEFEN.NVMS7000.ui.control.devices.sadp.SADPDeviceListActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import qrcode.scan.camera.CameraManager;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;

import app.device.api.DeviceDetail;
import app.device.business.QrCodeBusiness;
import app.device.model.DeviceConnectInfo;
import app.config2.ConnectionConfig;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

/** A device QR code picked from the album is decoded and its devices are offered for adding. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {
    @Test
    public void albumPictureOfADeviceCodeOpensTheScanResult() throws Exception {
        CaptureActivity capture = open("scan_device_info");

        // A blank picture holds no code, so the load fails with a toast and the screen stays open.
        pick(capture, picture(null));
        assertEquals("Load QR code fail", ShadowToast.getTextOfLatestToast());

        // joinList builds the device-list text from two devices, so the album test depends on the
        // app's own list format.
        String code = QrCodeBusiness.getInstance().joinList(Arrays.asList(device("Front door", "127.0.0.64", 8000, "Dvr12345"),
                device("Garden", "127.0.0.65", 8000, "Cam12345")), "");
        pick(capture, picture(code));
        Intent next = shadowOf(capture).getNextStartedActivity();
        assertEquals(ScanResultActivity.class.getName(), next.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<DeviceConnectInfo> found = (List<DeviceConnectInfo>) next.getSerializableExtra("scanlist");
        assertEquals(2, found.size());
        assertEquals("Garden", found.get(1).getName());
        assertEquals("127.0.0.65", found.get(1).getAddress());
        assertEquals("Cam12345", found.get(1).getPassword());
    }

    @Test
    public void cameraFrameOfADeviceSerialCodeIsReturned() throws Exception {
        CaptureActivity capture = open("local_device");
        SurfaceView preview = capture.scannerView.findViewById(qrcode.scan.IdRes.preview_view);
        SurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // The surface callbacks are called by hand, because the shadow surface never creates
        // itself. This opens the camera and sets the preview size.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        CameraManager camera = capture.scannerView.captureManager.getCameraManager();
        // The code is drawn inside the framing rectangle, in preview coordinates, and sized to its
        // shorter side so that it fits.
        Rect seen = camera.getFramingRectInPreview();
        int side = Math.min(seen.width(), seen.height());
        BitMatrix code = new QRCodeWriter().encode("IPC-2020-SIM\rD01234567", BarcodeFormat.QR_CODE, side, side);
        // A YUV 4:2:0 frame is width × height luminance bytes followed by half as many chroma
        // bytes. A 640 × 480 preview, for example, gives 307200 × 3 / 2 = 460800 bytes.
        byte[] frame = new byte[camera.previewSize.width * camera.previewSize.height * 3 / 2];
        // Filling with 255 makes the frame white, and the loop below only darkens the luminance
        // bytes of black modules.
        java.util.Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                frame[(seen.top + y) * camera.previewSize.width + seen.left + x] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        // The frame is handed to the registered preview callback, as the camera would deliver it.
        shadowOf(camera.camera).invokePreviewCallback(frame);
        waitFor(capture::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        // Only the text after the carriage return comes back as the result.
        assertEquals("D01234567", shadowOf(capture).getResultIntent().getStringExtra("two_dimension_code_key"));
        // The surfaces are destroyed at the end so that the scanner releases the camera.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
    }

    @Test
    public void scannedTextsAreParsedByTheirFlow() {
        CaptureActivity cloud = open("OBLATIX");
        // A second line of eight characters is refused with a toast, while nine characters are
        // passed on under the OBLATIX extra.
        cloud.scannerView.onScanResultListener.onScanSuccess("DS-2CD2020\r\nC1234567\r\nABCDEF");
        assertEquals("Serial no invalid", ShadowToast.getTextOfLatestToast());
        cloud.scannerView.onScanResultListener.onScanSuccess("DS-2CD2020\r\nC12345678\r\nABCDEF");
        assertEquals("C12345678", shadowOf(cloud).getNextStartedActivity().getStringExtra("OBLATIX"));
        // With the serial on the first line and bare newlines, the next screen is started from the
        // application, not from the scanner.
        open("OBLATIX").scannerView.onScanResultListener.onScanSuccess("C87654321\nDS-2CD2020");
        assertEquals("C87654321", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("OBLATIX"));

        CaptureActivity local = open("local_device");
        // A code one character short is ignored and the screen stays open. The full code is
        // returned as the result.
        local.scannerView.onScanResultListener.onScanSuccess("D0123456");
        assertFalse(local.isFinishing());
        local.scannerView.onScanResultListener.onScanSuccess("D01234567");
        assertEquals("D01234567", shadowOf(local).getResultIntent().getStringExtra("two_dimension_code_key"));

        // A device list without the "DVR/NVR" header still lists its devices
        CaptureActivity add = open("scan_device_info");
        // Each device line holds tab-separated fields, and the address is the third of them.
        add.scannerView.onScanResultListener.onScanSuccess("iVMS40\r\nHall\t0\t127.0.0.70\t8000\t\tadmin\tDvr12345\r\n");
        List<?> scanned = (List<?>) shadowOf(add).getNextStartedActivity().getSerializableExtra("scanlist");
        assertEquals("127.0.0.70", ((DeviceConnectInfo) scanned.get(0)).getAddress());
    }

    /** The scanner as its callers open it, on a phone with a camera whose beep sound plays. */
    static CaptureActivity open(String type) {
        // The camera and storage permissions are granted, the beep gets a 200 ms media entry so it
        // can be prepared, and one camera is registered. Without these, the scanner can't start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Intent start = new Intent().putExtra("scan_device_qrcode_type", type);
        return Robolectric.buildActivity(CaptureActivity.class, start).setup().get();
    }

    /**
     * As in the add screen, serial holds the user name and userName holds the password.
     */
    static DeviceConnectInfo device(String name, String address, int port, String password) {
        DeviceDetail detail = new DeviceDetail();
        detail.setName(name);
        detail.setConnectType(ConnectionConfig.ConnectionType.IP_DOMAIN);
        detail.setHostAddress(address);
        detail.setPort(port);
        detail.setSerial("admin");
        detail.setUserName(password);
        return new DeviceConnectInfo(detail);
    }

    /** A picture holding the QR code of text, or a blank one where text is null. */
    static Bitmap qrBitmap(String text, int size) throws Exception {
        // An empty BitMatrix has no set bits, so a null text gives an all-white picture with no
        // code in it.
        BitMatrix m = text == null ? new BitMatrix(size) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // The index walks rows in order, with x = i % size and y = i / size. For size 300, i = 301
        // is pixel (1, 1).
        for (int i = 0; i < size * size; i++) {
            bitmap.setPixel(i % size, i / size, m.get(i % size, i / size) ? 0xff000000 : 0xffffffff);
        }
        return bitmap;
    }

    private static Uri picture(String text) throws Exception {
        File file = File.createTempFile("album", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            qrBitmap(text, 300).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Each call registers the Album provider under the "media" authority, so the picture's
        // content URI resolves to it.
        Robolectric.buildContentProvider(Album.class).create("media");
        // The file path, encoded, is the last path segment, and Album returns it as the picture's
        // data path.
        return Uri.parse("content://media/external/images/media/" + Uri.encode(file.getPath()));
    }

    /** The phone's picture album: each picture's row gives its file path. */
    public static class Album extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Every query gets one row whose DATA column is the URI's last segment, the decoded
            // file path.
            MatrixCursor row = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            row.addRow(new Object[] {uri.getLastPathSegment()});
            return row;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static void pick(CaptureActivity capture, Uri picture) {
        // The right button starts the picture chooser, and its result is delivered with the
        // picture's URI as data.
        capture.rightButton.performClick();
        Intent chooser = shadowOf(capture).getNextStartedActivity();
        // The toast count is taken before the result arrives, so the wait ends on a new toast or
        // on the screen closing.
        int toasts = ShadowToast.shownToastCount();
        shadowOf(capture).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
        waitFor(() -> capture.isFinishing() || ShadowToast.shownToastCount() > toasts);
    }
}
