/*
 * Grid item click handler for one child row of the grouped thumbnail list: it turns the clicked
 * cell into an index within the group by adding the row's start index, stores it as the group
 * adapter's selection and passes group, index and the cell's selection overlay to the binder.
 */
package app.images;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.NORLEFEN.NVMS7000.R;

import app.ui.main.click.BaseItemClickListener;

public class ThumbnailItemClickListener extends BaseItemClickListener
{
    final ImageGroupAdapter outer;
    
    final ImageGroupAdapter.ThumbnailHolder holder;
    
    public ThumbnailItemClickListener(ImageGroupAdapter adapter,ImageGroupAdapter.ThumbnailHolder holder)
    {
        this.outer = adapter;
        
        this.holder = holder;
    }

    @Override
    public void onItemClicked(AdapterView<?> parent, View view, int position,
            long id)
    {
        /** 记录当前选中图片的索引 **/
        outer.selectedPosition = holder.startIndex + position;
        
        /** 通知监听者绑定  **/
        if(null != outer.binder)
        {
            // The selection overlay view is passed on so the binder can show or hide it directly.
            final ImageView selectedImageView = (ImageView) view
                    .findViewById(R.id.images_thumbnail_item_selected_bg_imageview);
            
            outer.binder.bindImage(holder.groupIndex, holder.startIndex + position,selectedImageView);
        }
    }
}
