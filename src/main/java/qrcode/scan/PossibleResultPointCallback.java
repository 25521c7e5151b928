/*
 * Passes each candidate point the reader reports to the viewfinder for drawing. The reader calls
 * it through the hint set in CaptureManager, so it runs on the decode thread.
 */
package qrcode.scan;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

import hik.pm.tool.qrcode.ViewfinderView;

public final class PossibleResultPointCallback
        implements ResultPointCallback {
    public final ViewfinderView viewfinder;

    public PossibleResultPointCallback(ViewfinderView viewfinder) {
        this.viewfinder = viewfinder;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint resultPoint) {
        this.viewfinder.addPossibleResultPoint(resultPoint);
    }
}
