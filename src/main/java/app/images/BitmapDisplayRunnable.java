/*
 * Delivers a decoded bitmap to the load request's callback, together with that request's
 * ImageView. BitmapLoadRunnable posts it to the loader's handler after decoding.
 */
package app.images;

import android.graphics.Bitmap;

public class BitmapDisplayRunnable
        implements Runnable {
    public BitmapDisplayRunnable(BitmapLoadRunnable loadRunnable, Bitmap bitmap) {
        this.loadRunnable = loadRunnable;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        this.loadRunnable.callback.onBitmapLoaded(this.bitmap, this.loadRunnable.imageView);
    }

    public final Bitmap bitmap;
    public final BitmapLoadRunnable loadRunnable;
}
