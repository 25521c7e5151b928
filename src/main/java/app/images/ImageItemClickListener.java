/*
 * Debounced click handler for a video page's play button: after the debounce interval passed to
 * the base class, it reports the item's thumbnail path and page position to the pager adapter's
 * select listener, if one is set.
 */
package app.images;

import android.view.View;

import app.device.model.MediaItem;
import app.ui.main.click.DebouncedClickListener;

public class ImageItemClickListener extends DebouncedClickListener
{
    final ImagePagerAdapter adapter;
    
    final MediaItem item;
    
    final int position;
    
    public ImageItemClickListener(ImagePagerAdapter adapter,long interval,MediaItem item,int position)
    {
        super(interval);
        
        this.adapter = adapter;
        
        this.item = item;
        
        this.position = position;
    }

    @Override
    public void onDebouncedClick(View v)
    {
        // The listener is read when the click happens, so one set after the page was built is
        // still used.
        if (null != adapter.listener)
        {
            /** 打开对应的视频 **/
            adapter.listener.onItemSelected(item.getThumbnailPath(), position);
        }
    }

}
