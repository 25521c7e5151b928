// Stands in for the QR scanner library's view: a plain container that the scanner screen fills and listens to.
package hik.pm.tool.qrcode;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class QrCodeScannerView extends FrameLayout {
    public enum ScanError { SURFACE_INVALID, START_CAMERA_FAILED }

    public interface OnScanResultListener {
        void onFinderRectReady(Rect rect);

        void onScanError(ScanError error);

        /** true stops scanning. */
        boolean onScanSuccess(String result);
    }

    public OnScanResultListener onScanResultListener;

    public QrCodeScannerView(Context context) {
        super(context);
    }

    public QrCodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScanResultListener(OnScanResultListener listener) {
        onScanResultListener = listener;
    }
}
