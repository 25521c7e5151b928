/*
 * Decodes the image at one path and stores it in the loader's shared cache under a soft reference.
 * It then posts a BitmapDisplayRunnable to the loader's handler, so the callback runs on that
 * handler's thread.
 */
package app.images;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public class BitmapLoadRunnable
        implements Runnable {
    public BitmapLoadRunnable(ImageLoader imageLoader, String path, ImageLoader.LoadCallback callback, ImageView imageView) {
        this.imageLoader = imageLoader;
        this.path = path;
        this.callback = callback;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        Bitmap bitmap = ImageLoader.decodeFileFor(this.imageLoader, this.path);
        // When decoding returns null, nothing is cached and the callback is never called for this
        // path.
        if (bitmap != null) {
            // The cache map is locked for the put because it is shared through the loader.
            synchronized (ImageLoader.getCache(this.imageLoader)) {
                ImageLoader.getCache(this.imageLoader).put(this.path, new SoftReference<>(bitmap));
            }
            ImageLoader.getHandler(this.imageLoader).post(new BitmapDisplayRunnable(this, bitmap));
        }
    }

    public final ImageLoader.LoadCallback callback;
    public final ImageView imageView;
    public final ImageLoader imageLoader;
    public final String path;
}
