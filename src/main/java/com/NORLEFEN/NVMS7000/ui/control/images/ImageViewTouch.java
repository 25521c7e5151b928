/*
 * Builds the shown transform from two matrices: baseMatrix rotates and fits the picture, and
 * suppMatrix on top of it holds the user's zoom and pan. Every change rebuilds displayMatrix from
 * the two. A picture set before the view has a width waits in pendingApply until onLayout. After a
 * zoom, center moves the picture back within the view's edges.
 */
package com.NORLEFEN.NVMS7000.ui.control.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import app.images.ImageApplyRunnable;
import app.images.RotatableBitmap;

/**
 * Full-screen picture that zooms (pinch, double tap) and pans. Scale 1 shows the whole picture
 * fitted to the view (baseScale); the zoom and pan sit on top of that fit.
 */
public class ImageViewTouch extends ImageView
{
    public RotatableBitmap displayedBitmap = new RotatableBitmap(null);
    // 适应视图的缩放比例
    public float baseScale = 1F;
    public float minZoom = 1F;
    /**
     * Neither limit is enforced in this class.
     */
    public float maxZoom = 4F;

    /**
     * baseMatrix changes only in applyBitmap; suppMatrix gets only scales and moves, which is why
     * getScale can read its x scale directly.
     */
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final float[] values = new float[9];
    // 布局完成前设置的图片，布局后再应用
    private Runnable pendingApply;

    public ImageViewTouch(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public static void setRotatableBitmap(ImageViewTouch view, RotatableBitmap bitmap, boolean resetZoom)
    {
        view.applyBitmap(bitmap, resetZoom);
    }

    public void setBitmap(Bitmap bitmap, boolean resetZoom)
    {
        applyBitmap(new RotatableBitmap(bitmap), resetZoom);
    }

    public final void applyBitmap(RotatableBitmap bitmap, boolean resetZoom)
    {
        // Without a width the fit cannot be computed, so the apply is stored and a later call
        // replaces an earlier one.
        if (getWidth() <= 0)
        {
            pendingApply = new ImageApplyRunnable(this, bitmap, resetZoom);
            return;
        }
        displayedBitmap = bitmap;
        setImageBitmap(bitmap.getBitmap());
        baseMatrix.reset();
        if (bitmap.getBitmap() != null)
        {
            // RotatableBitmap's getDisplayHeight is the shown width and getDisplayWidth the shown height.
            float w = bitmap.getDisplayHeight();
            float h = bitmap.getDisplayWidth();
            // Fits the whole shown picture: a shown size of 4000×3000 in a 1080×1920 view gives
            // min(0.27, 0.64) = 0.27. The height becomes 810 px and the picture moves down by
            // (1920 − 810) / 2 = 555 px.
            baseScale = Math.min(getWidth() / w, getHeight() / h);
            baseMatrix.postConcat(bitmap.getRotateMatrix());
            baseMatrix.postScale(baseScale, baseScale);
            baseMatrix.postTranslate((getWidth() - w * baseScale) / 2F, (getHeight() - h * baseScale) / 2F);
        }
        // With resetZoom false, the current zoom and pan carry over to the new picture.
        if (resetZoom)
        {
            suppMatrix.reset();
        }
        setImageMatrix(getImageViewMatrix());
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        // Cleared before running it, so it runs once. Because the view now has a width, the apply
        // does not store itself again.
        Runnable apply = pendingApply;
        pendingApply = null;
        if (apply != null)
        {
            apply.run();
        }
    }

    public Matrix getImageViewMatrix()
    {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    public float getScale()
    {
        suppMatrix.getValues(values);
        // 1 means the fitted size, and 2 means twice the fit.
        return values[Matrix.MSCALE_X];
    }

    /** Zooms about (centerX, centerY); the range is not enforced here (a pinch may overshoot). */
    public void zoomTo(float scale, float centerX, float centerY)
    {
        // Turns the target into a factor on the current zoom: going from 2 to 3 posts a scale of
        // 1.5.
        float delta = scale / getScale();
        suppMatrix.postScale(delta, delta, centerX, centerY);
        setImageMatrix(getImageViewMatrix());
        center(true, true);
    }

    public void settleZoom(float scale, float centerX, float centerY)
    {
        zoomTo(scale, centerX, centerY);
    }

    public void zoomToScale(float scale)
    {
        // Zooms about the middle of the view.
        zoomTo(scale, getWidth() / 2F, getHeight() / 2F);
    }

    public void zoomToPoint(float scale, float x, float y)
    {
        zoomTo(scale, x, y);
    }

    /** Shows the view's zoom going from fromRatio to toRatio of its settled size around the point. */
    public void animateZoom(float fromRatio, float toRatio, float pivotX, float pivotY)
    {
        // The 6-argument constructor takes pivots in pixels. It animates the view, not the matrix,
        // so the settled zoom is whatever the matrix already holds.
        ScaleAnimation animation = new ScaleAnimation(fromRatio, toRatio, fromRatio, toRatio, pivotX, pivotY);
        animation.setDuration(300);
        startAnimation(animation);
    }

    public void panBy(float dx, float dy)
    {
        suppMatrix.postTranslate(dx, dy);
        setImageMatrix(getImageViewMatrix());
    }

    /** Keeps the picture on screen: centred where smaller than the view, no gap at an edge where larger. */
    public void center(boolean horizontal, boolean vertical)
    {
        Bitmap bitmap = displayedBitmap.getBitmap();
        if (bitmap == null)
        {
            return;
        }
        // Mapped through the full matrix, including its rotation, so the rectangle gives the
        // picture's shown bounds.
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        getImageViewMatrix().mapRect(rect);
        float dx = horizontal ? centerDelta(rect.left, rect.right, getWidth()) : 0;
        float dy = vertical ? centerDelta(rect.top, rect.bottom, getHeight()) : 0;
        panBy(dx, dy);
    }

    private static float centerDelta(float start, float end, int size)
    {
        if (end - start < size)
        {
            // A picture narrower than the view is centred: in 1080 px, one spanning 100 to 900
            // (800 px) moves by 140 − 100 = 40.
            return (size - (end - start)) / 2F - start;
        }
        // A larger picture with a gap at its start moves back by that gap: a start at 50 gives
        // −50. A gap at the end closes the same way: an end at 900 in 1080 gives +180.
        if (start > 0)
        {
            return -start;
        }
        return end < size ? size - end : 0;
    }
}
