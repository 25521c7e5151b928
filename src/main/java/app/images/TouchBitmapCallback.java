/*
 * Load callback for pager pages that hands the loaded bitmap to the page's zoomable view; the view
 * passed to load must be an ImageViewTouch, since it is cast without a check.
 */
package app.images;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.NORLEFEN.NVMS7000.ui.control.images.ImageViewTouch;

public class TouchBitmapCallback implements ImageLoader.LoadCallback
{
    final ImagePagerAdapter adapter;
    
    public TouchBitmapCallback(ImagePagerAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, ImageView imageView)
    {
        if (null != imageView)
        {
            ((ImageViewTouch) imageView).setBitmap(bitmap, true);
        }
    }
}
