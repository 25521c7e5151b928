/*
 * Load callback for grid thumbnails that puts the bitmap into the image view only if the view is
 * still tagged with the same MediaItem object, so a late result for a reused cell is dropped.
 */
package app.images;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import app.device.model.MediaItem;

public class ThumbnailImageCallback implements ImageLoader.LoadCallback
{
    final ThumbnailGridAdapter adapter;
    
    final MediaItem item;
    
    public ThumbnailImageCallback(ThumbnailGridAdapter adapter,MediaItem item)
    {
        this.adapter = adapter;
        
        this.item = item;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, ImageView imageView)
    {
        /** 将读取的bitmap设置到需要的ImageView中 **/
        if ((null != imageView) && (imageView.getTag() != null) && 
                (imageView.getTag() == item))
        {
            BitmapDrawable drawable = new BitmapDrawable(bitmap);

            imageView.setImageDrawable(drawable);
        }
    }
}
