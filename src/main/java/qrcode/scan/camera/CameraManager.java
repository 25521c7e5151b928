/*
 * Wraps the android.hardware.Camera API. openCamera picks and opens a camera, sets its display
 * orientation and preview surface, and records the preview size; startPreview, stopPreview and
 * closeCamera then drive it. requestPreviewFrame arms a one-shot callback, so onPreviewFrame posts
 * one frame to the waiting handler and forgets that handler; the caller asks again for each frame.
 * The synchronized methods share one lock over the camera, handler and preview size.
 * getFramingRect gives the scan square on screen, and getFramingRectInPreview maps that square
 * into preview pixels.
 */
package qrcode.scan.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;

/**
 * Opens the back camera, shows its preview on the given surface and hands single preview frames
 * to a handler. The framing rect is a centred square of 5/8 of the shorter screen side.
 */
public class CameraManager implements Camera.PreviewCallback {
    public final Context context;
    public Camera camera;
    public Camera.Size previewSize;
    /**
     * Clockwise degrees passed to setDisplayOrientation; it stays 0 until openCamera succeeds.
     */
    public int orientation = 0;
    /**
     * Non-null only while a frame request is pending; onPreviewFrame and stopPreview clear it.
     */
    public Handler previewHandler;
    public int previewMessage;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /**
     * Opens the first back-facing camera (or camera 0) and turns its preview to the display.
     */
    public synchronized void openCamera(SurfaceHolder holder) throws IOException {
        // Having no camera is reported as an IOException before anything is opened.
        if (Camera.getNumberOfCameras() == 0) {
            throw new IOException("No camera");
        }
        int cameraId = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Walking down from the last index makes the lowest-index back camera win; with no back
        // camera, cameraId stays 0.
        for (int i = Camera.getNumberOfCameras() - 1; i >= 0; i--) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
            }
        }
        // This re-read is needed because the loop leaves info holding camera 0's data, which may
        // not belong to cameraId.
        Camera.getCameraInfo(cameraId, info);
        Camera theCamera = Camera.open(cameraId);
        int degrees = 0;
        switch (((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
            default: break;
        }
        // Sensor orientation minus display rotation, plus 360 to stay non-negative. For example, a
        // sensor at 90 with the display at 270 gives (90 - 270 + 360) % 360 = 180.
        orientation = (info.orientation - degrees + 360) % 360;
        try {
            theCamera.setDisplayOrientation(orientation);
            theCamera.setPreviewDisplay(holder);
            previewSize = theCamera.getParameters().getPreviewSize();
        } catch (IOException | RuntimeException e) {
            theCamera.release();
            throw e;
        }
        // Assigned last, so camera is set only after every step above has succeeded.
        camera = theCamera;
    }

    public synchronized void startPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    public synchronized void stopPreview() {
        if (camera != null) {
            // An armed one-shot callback is cleared first, so no frame arrives after the preview
            // stops.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
        }
        // The handler is dropped even without a camera, so no later frame can reach the old
        // handler.
        previewHandler = null;
    }

    public synchronized void closeCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /** Degrees a preview frame must be turned clockwise to stand upright on the display. */
    public int getOrientation() {
        return orientation;
    }

    /**
     * The next preview frame goes to handler as message what, with the frame's width and height
     * in arg1 and arg2 and its bytes in obj.
     */
    public synchronized void requestPreviewFrame(Handler handler, int what) {
        if (camera != null) {
            previewHandler = handler;
            previewMessage = what;
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public synchronized void onPreviewFrame(byte[] data, Camera theCamera) {
        if (previewHandler != null && previewSize != null) {
            // Width and height are the preview size as the camera delivers it, before any turning.
            previewHandler.obtainMessage(previewMessage, previewSize.width, previewSize.height, data).sendToTarget();
            // Cleared so that one request delivers at most one frame.
            previewHandler = null;
        }
    }

    /** The scanning square in screen coordinates. */
    public Rect getFramingRect() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Integer arithmetic: a 1080x1920 screen gives side 1080*5/8 = 675, left (1080-675)/2 =
        // 202 and top (1920-675)/2 = 622.
        int side = Math.min(metrics.widthPixels, metrics.heightPixels) * 5 / 8;
        int left = (metrics.widthPixels - side) / 2;
        int top = (metrics.heightPixels - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    /**
     * The framing rect scaled to a preview frame turned upright, or null while no preview size is
     * known.
     */
    public synchronized Rect getFramingRectInPreview() {
        if (previewSize == null) {
            return null;
        }
        // At 90 or 270 degrees the upright frame swaps the preview's width and height.
        boolean turned = orientation == 90 || orientation == 270;
        int frameWidth = turned ? previewSize.height : previewSize.width;
        int frameHeight = turned ? previewSize.width : previewSize.height;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Rect rect = new Rect(getFramingRect());
        // Each edge scales by frame size over screen size along its own axis. For example, a
        // 1280x720 preview at 90 degrees becomes 720x1280; on a 1080x1920 screen, left 202 becomes
        // 202*720/1080 = 134 and top 622 becomes 622*1280/1920 = 414.
        rect.left = rect.left * frameWidth / metrics.widthPixels;
        rect.right = rect.right * frameWidth / metrics.widthPixels;
        rect.top = rect.top * frameHeight / metrics.heightPixels;
        rect.bottom = rect.bottom * frameHeight / metrics.heightPixels;
        return rect;
    }
}
