/*
 * Fills one thumbnail grid with a copy of a slice of media items, drawing each as a square cell
 * with a placeholder image, a selection overlay and a video marker. Cells are recycled through
 * ThumbnailItemHolder tags. Each bind tags the image view with its item and requests the thumbnail
 * from ImageLoader, and ThumbnailImageCallback applies the bitmap only while that tag still
 * matches. setItems swaps the contents and notifies the grid.
 */
package app.images;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.device.model.MediaItem;
import app.device.model.MediaItem.MediaType;

public class ThumbnailGridAdapter extends BaseAdapter
{
    /**
     * Holds its own copy of the items, so later changes to the list passed in do not show until
     * setItems is called.
     */
    private List<MediaItem> items = new CopyOnWriteArrayList<MediaItem>();
    
    /**
     * Number of grid columns, used only to make each cell a square of screen width divided by this
     * value.
     */
    private int columns;

    LayoutInflater inflater;
    
    public ThumbnailGridAdapter(Context context,List<MediaItem> items,int columns)
    {
        this.columns = columns;
        
        this.items.clear();
        
        this.items.addAll(items);
        
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    public void setItems(List<MediaItem> items)
    {
        this.items.clear();
        
        this.items.addAll(items);
        
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        // getItem returns the item and getItemId simply reuses the position.
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ThumbnailItemHolder holder = null;
        
        View view = null;
        
        if (convertView == null)
        {
            holder = new ThumbnailItemHolder();

            view = this.inflater
                    .inflate(R.layout.images_listview_thumbnail_item_layout, null);

            int width = CustomApplication.getInstance().getMonitor().getScreenWidth();
            
            // Cells are square: a 1080 px wide screen with 4 columns gives 270 x 270 cells.
            int itemHeight = width / this.columns;

            /** 设置每项的宽度和高度 **/
            holder.layout = (RelativeLayout) view
                    .findViewById(R.id.images_thumbnail_item_layout);
            
            // The cast requires the cell layout's parent in the item layout to be a LinearLayout;
            // the size is set only when the view is inflated, and recycled views keep it.
            LinearLayout.LayoutParams layoutParams = 
                    (LinearLayout.LayoutParams)holder.layout.getLayoutParams();
            
            layoutParams.width = itemHeight;
            
            layoutParams.height = itemHeight;

            holder.layout.setLayoutParams(layoutParams);

            
            holder.image = (ImageView) view
                    .findViewById(R.id.images_thumbnail_item_imageview);
            
            holder.selectedBg = (ImageView) view
                    .findViewById(R.id.images_thumbnail_item_selected_bg_imageview);
            
            holder.videoBg = (ImageView) view
                    .findViewById(R.id.images_thumbnail_item_video_bg_imageview);
            
            view.setTag(holder);
        }
        else
        {
            holder = (ThumbnailItemHolder) convertView.getTag();
            
            view = convertView;
        }
        
        MediaItem item = items.get(position);
        
        // The placeholder is shown at once so a recycled cell does not keep its previous item's
        // picture while the thumbnail loads.
        holder.image.setImageResource(R.mipmap.image_no_image_bg);
        
        // The tag is compared by reference in ThumbnailImageCallback, so it must be set before
        // load, because a cache hit calls back straight away.
        holder.image.setTag(item);

        // Thumbnails are looked up by the file name, whereas the pager loads full images by
        // thumbnail path.
        ImageLoader.getInstance().load(item.getFileName(), holder.image, true, 
                new ThumbnailImageCallback(this, item));

        /** 选中的项显示选中背景 **/
        if(item.isSelected())
        {
            holder.selectedBg.setVisibility(View.VISIBLE);
        }
        
        else
        {
            holder.selectedBg.setVisibility(View.GONE);
        }
        
        if(item.getType() == MediaType.VIDEO)
        {
            holder.videoBg.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.videoBg.setVisibility(View.GONE);
        }

        return view;
    }
    
    public class ThumbnailItemHolder
    {
        public RelativeLayout layout;
        public ImageView image;
        public ImageView selectedBg;
        public ImageView videoBg;
    }

}
