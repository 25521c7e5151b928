/*
 * Runs a camera-based barcode scan inside a scanner view. initView inflates the layout, creates
 * the CameraManager and beep feedback, and registers for surface callbacks. When the surface is
 * created, the camera opens, a DecodeThread starts and one preview frame is requested. Results
 * come back through handleDecodeResult, which beeps, reports the text and, unless the listener
 * says stop, requests another frame after ScanConstants.restartDelay. Destroying the surface
 * closes the camera and tears down the thread, handler and result handler, so initView must run
 * before any surface callback.
 */
package qrcode.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;

import qrcode.scan.camera.CameraManager;
import hik.pm.tool.qrcode.QrCodeScannerView;
import hik.pm.tool.qrcode.ViewfinderView;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

public class CaptureManager implements SurfaceHolder.Callback {
    public QrCodeScannerView scannerView;

    public Context context;

    public QrCodeScannerView.OnScanResultListener scanCallback;

    public BeepManager beepManager;
    public CameraManager cameraManager;
    public ScanResultHandler autoFocusManager;
    public ViewfinderView viewfinder;

    public  Map<DecodeHintType, Object> decodeHints;
    public  DecodeThread decodeThread;
    public Runnable restartTask;
    public Handler handler;

    public CaptureManager(Context contex, QrCodeScannerView scannerView) {
        this.context = contex;
        this.scannerView = scannerView;
    }

    public CameraManager getCameraManager() {
        return this.cameraManager;
    }

    /**
     * The listener's return value decides whether scanning goes on: true means stop, so no restart
     * is posted, and with no listener the scan always restarts. With the 3000 ms default, the next
     * frame is requested three seconds later. The handler must still exist here; it is set in
     * startDecodeThread and cleared in stopDecodeThread.
     */
    public void handleDecodeResult(Result result, Bitmap barcode, float scaleFactor) {
        this.beepManager.playAndVibrate();
        boolean continueThread;
        if (this.scanCallback != null) {
            continueThread = !this.scanCallback.onScanSuccess(result.toString());
        } else {
            continueThread = true;
        }

        if (continueThread) {
            this.handler.postDelayed(this.restartTask, (long)ScanConstants.restartDelay);
        }

    }

    public void setScanCallback(QrCodeScannerView.OnScanResultListener scanCallback) {
        this.scanCallback = scanCallback;
    }

    /**
     * The camera is opened only later, once the registered surface exists; handleDecodeResult
     * relies on the beepManager set here.
     */
    public void initView(ViewfinderView.PaintInfo paintInfo) {
        View baseView = View.inflate(context, LayoutRes.tool_qrcode_scanner_view, scannerView);
        SurfaceView previewView = (SurfaceView) baseView.findViewById(IdRes.preview_view);
        this.viewfinder = (ViewfinderView) baseView.findViewById(IdRes.viewfinder_view);

        this.cameraManager = new CameraManager(context);

        viewfinder.setCameraManager(cameraManager);
        viewfinder.setPaintInfo(paintInfo);

        SurfaceHolder holder = previewView.getHolder();
        // 指定Surface可获得自己的状态回调
        holder.addCallback(this);

        //setup beep mamager
        this.beepManager = new BeepManager(context);
        //setup beep setting
        this.beepManager.configure(true,true);
    }

    /**
     * A null holder or a failed open reports an error to the listener and returns false. An
     * already open camera returns true without restarting the preview.
     */
    public final boolean initCamera(SurfaceHolder holder) {
        if (holder == null) {
            if (this.scanCallback != null) {
                scanCallback.onScanError(QrCodeScannerView.ScanError.SURFACE_INVALID);
            }
            return false;
        } else if (this.cameraManager.isOpen()) {
            return true;
        } else {
        try {
            this.cameraManager.openCamera(holder);
        } catch (Exception e) {
        Log.w("cannerViewController", e);
        if (this.scanCallback != null) {
            scanCallback.onScanError(QrCodeScannerView.ScanError.START_CAMERA_FAILED);
        }

        return false;
        }

        this.cameraManager.startPreview();
        return true;
        }

    }

    public static void triggerDecode(CaptureManager instance) {
        instance.requestDecode();
    }

    public int getCameraOrientation() {
        return this.cameraManager.getOrientation();
    }

    public ScanResultHandler getAutoFocusManager() {
        return this.autoFocusManager;
    }

    public void startDecode() {
        this.requestDecode();
    }

    /**
     * Builds the hints given to the reader: the union of three format sets, so a format in several
     * sets appears once, plus a callback that forwards candidate points to the viewfinder. This
     * needs viewfinder, so it must run after initView.
     */
    public final void initDecodeHints() {
        this.decodeHints = new EnumMap<>(DecodeHintType.class);
        EnumSet<BarcodeFormat> decodeFormats = EnumSet.noneOf(BarcodeFormat.class);
        decodeFormats.addAll(DecodeFormats.primaryFormats);
        decodeFormats.addAll(DecodeFormats.secondaryFormats);
        decodeFormats.addAll(DecodeFormats.tertiaryFormats);
        decodeHints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        PossibleResultPointCallback possibleResultPointCallback = new PossibleResultPointCallback(viewfinder);
        decodeHints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, possibleResultPointCallback);
    }

    /**
     * Asks the camera for one preview frame, delivered to the decode thread's handler under the
     * decode id. getHandler blocks until that thread has created its handler.
     */
    public final void requestDecode() {
        if (decodeThread != null) {
            this.cameraManager.requestPreviewFrame(decodeThread.getHandler(), IdRes.tool_qrcode_decode);
        } else {
            throw new RuntimeException();
        }
    }

    /**
     * The order matters. The hints must exist before the DecodeThread is built, and the handler,
     * restart task and result handler must exist before the first frame is requested, because the
     * decoder replies to them.
     */
    public final void startDecodeThread() {
        this.initDecodeHints();
        this.handler = new Handler();
        this.restartTask = new RestartPreviewTask(this);
        this.autoFocusManager = new ScanResultHandler(this);
        this.decodeThread = new DecodeThread(this, this.decodeHints, context.getResources().getConfiguration().orientation);
        this.decodeThread.start();
        this.requestDecode();

    }

    public final void pauseCamera() {
        if (this.cameraManager.isOpen()) {
            this.cameraManager.stopPreview();
            this.cameraManager.closeCamera();
        }
    }

    /**
     * Sends quit to the decode looper and waits up to one second for the thread to end. It then
     * stops the result handler and drops pending restart posts, so no delayed decode request fires
     * after teardown.
     */
    public final void stopDecodeThread() {
        if (this.decodeThread != null) {
            Message.obtain(this.decodeThread.getHandler(), IdRes.tool_qrcode_quit).sendToTarget();

            try {
                this.decodeThread.join(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.decodeThread = null;
        }

        if (this.autoFocusManager != null) {
            this.autoFocusManager.stop();
            this.autoFocusManager = null;
        }

        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    // 初始化 Camera
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (holder == null) {
            Log.e("cannerViewController", "*** WARNING *** surfaceCreated() gave us a null surface!");
        } else {
            // 初始化 Camera 并启动预览
            if (this.initCamera(holder)) {
                // Decoding starts only after the camera opened; the framing rectangle is then
                // reported so the caller can lay out around it.
                this.startDecodeThread();
                if (this.scanCallback != null) {
                    this.scanCallback.onFinderRectReady(cameraManager.getFramingRect());
                }
            }
        }
    }

    // Surface 销毁, 释放 Camera
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.pauseCamera();
        this.stopDecodeThread();
    }
}
