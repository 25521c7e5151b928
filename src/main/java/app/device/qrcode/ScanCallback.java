/*
 * Receives results from the QR scanner view, forwarding decoded text to the capture activity and
 * showing scan errors as short toasts.
 */
package app.device.qrcode;

import android.graphics.Rect;
import android.widget.Toast;

import com.NORLEFEN.NVMS7000.ui.control.devices.qrcode.CaptureActivity;

import hik.pm.tool.qrcode.QrCodeScannerView;

public class ScanCallback implements QrCodeScannerView.OnScanResultListener {
    public final CaptureActivity activity;
    public ScanCallback(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinderRectReady(Rect rect) {
    }

    @Override
    public void onScanError(QrCodeScannerView.ScanError scanError) {
        Toast.makeText(activity, scanError.toString(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onScanSuccess(String result) {

        // While activity.paused is set, scan results are dropped instead of forwarded.
        if (!activity.paused) {
            activity.handleScanText(result);
        }
        return false;
    }
}
