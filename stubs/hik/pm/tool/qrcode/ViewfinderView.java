// Stands in for the QR scanner library's viewfinder: draws the laser line and the candidate points found.
package hik.pm.tool.qrcode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

public class ViewfinderView extends View {
    public static class PaintInfo {
    }

    public Object cameraManager;
    public PaintInfo paintInfo;
    public final Drawable laser = new ColorDrawable(0xff00c853);
    public final List<ResultPoint> points = new ArrayList<>();
    public final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pointPaint.setColor(0xffffeb3b);
    }

    public static Drawable getCustomDrawable(ViewfinderView view) {
        return view.laser;
    }

    public void setCameraManager(Object cameraManager) {
        this.cameraManager = cameraManager;
    }

    public void setPaintInfo(PaintInfo paintInfo) {
        this.paintInfo = paintInfo;
    }

    /** Keeps the last 20 points. */
    public void addPossibleResultPoint(ResultPoint point) {
        synchronized (points) {
            points.add(point);
            if (points.size() > 20) {
                points.remove(0);
            }
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        laser.draw(canvas);
        synchronized (points) {
            for (ResultPoint p : points) {
                canvas.drawCircle(p.getX(), p.getY(), 6, pointPaint);
            }
        }
    }
}
