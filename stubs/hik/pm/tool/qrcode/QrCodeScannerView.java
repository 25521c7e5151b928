// Stands in for the QR scanner library's view: a container that runs the app's own scanner (qrcode.scan.CaptureManager) on its preview surface.
package hik.pm.tool.qrcode;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import qrcode.scan.CaptureManager;

public class QrCodeScannerView extends FrameLayout {
    public enum ScanError { SURFACE_INVALID, START_CAMERA_FAILED }

    public interface OnScanResultListener {
        void onFinderRectReady(Rect rect);

        void onScanError(ScanError error);

        /** true stops scanning. */
        boolean onScanSuccess(String result);
    }

    public OnScanResultListener onScanResultListener;
    public CaptureManager captureManager;

    public QrCodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        captureManager = new CaptureManager(context, this);
        captureManager.initView(new ViewfinderView.PaintInfo());
    }

    public void setOnScanResultListener(OnScanResultListener listener) {
        onScanResultListener = listener;
        captureManager.setScanCallback(listener);
    }
}
