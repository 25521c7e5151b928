/*
 * Feeds a ViewPager one full-screen page per media item: pictures get their full bitmap through
 * ImageLoader into an ImageViewTouch, and videos get a preview background plus a play button whose
 * debounced click reaches the ImageSelectListener. Every created page is recorded by position in
 * three SparseArrays until destroyItem removes it, and these maps let getTouchView, setBackground
 * and refreshHeights reach only pages that currently exist. Returning POSITION_NONE makes the
 * pager rebuild every page after notifyDataSetChanged.
 */
package app.images;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.control.images.ImageViewTouch;

import java.util.List;

import app.device.model.MediaItem;
import app.device.model.MediaItem.MediaType;
import app.logging.Logger;

public class ImagePagerAdapter extends PagerAdapter
{
    private List<MediaItem> items = null;

    private LayoutInflater inflater;

    /**
     * Live page views keyed by page position: the zoomable image, the video preview background and
     * the page root layout. They are filled in instantiateItem and cleared in destroyItem.
     */
    private SparseArray<ImageViewTouch> touchViews;

    private SparseArray<ImageView> imageViews;
    
    private SparseArray<RelativeLayout> layouts;

    private int backgroundColor = 0xFFFFFF;
    
    private boolean fitWidth = false;
    
    private int screenHeight;

    /**
     * Package-level so ImageItemClickListener can read it when a play button is clicked.
     */
    ImageSelectListener listener = null;

    public ImagePagerAdapter(Activity activity, List<MediaItem> items, int backgroundColor,boolean fitWidth,int screenHeight)
    {
        this.items = items;
        
        this.backgroundColor = backgroundColor;
        
        this.touchViews = new SparseArray<ImageViewTouch>();
        
        this.imageViews = new SparseArray<ImageView>();
        
        this.layouts = new SparseArray<RelativeLayout>();

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        this.fitWidth = fitWidth;
        
        this.screenHeight = screenHeight;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj)
    {
        return view == (View) obj;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    /**
     * POSITION_NONE tells the pager that no existing page keeps its place, so every page is
     * destroyed and built again on a data change.
     */
    @Override
    public int getItemPosition(Object object)
    {
        Logger.log("ImageViewPagerAdapter", "getItemPosition");
        
        return POSITION_NONE;
    }

    /**
     * Inflates the page, configures it by media type, adds it to the container and records its
     * views; the returned layout is the key object that isViewFromObject compares against.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        Logger.log("ImageViewPagerAdapter", "instantiateItem, position: " + position);
        
        RelativeLayout layout = (RelativeLayout) inflater.inflate(
                R.layout.images_view_item_layout, null);

        MediaItem item = items.get(position);

        ImageViewTouch imageView = (ImageViewTouch) layout
                .findViewById(R.id.images_view_imageview);
        
        Button playBtn = (Button) layout.findViewById(R.id.images_view_play_btn);
        
        ImageView previewBg = (ImageView) layout.findViewById(R.id.image_preview_video_bg);
        
        /** 设置背景颜色 **/
        imageView.setBackgroundColor(backgroundColor);
        
        layout.setBackgroundColor(backgroundColor);
        
        // Pictures hide the play button and preview background and load the full image
        // synchronously (isThumbnail false), so a cache miss decodes the file on the calling
        // thread before this method returns.
        if(MediaType.PICTURE == item.getType())
        {
            playBtn.setVisibility(View.GONE);
            
            previewBg.setVisibility(View.GONE);
            
            ImageLoader.getInstance().load(item.getThumbnailPath(), imageView, false, new TouchBitmapCallback(this));
        }
        
        else
        {
            // Videos size the preview background now, so its height follows the fitWidth setting
            // in force when the page is built.
            this.setImageHeight(previewBg, fitWidth);
            
            playBtn.setVisibility(View.VISIBLE);
            
            previewBg.setVisibility(View.VISIBLE);
            
            /** 设置点击监听 **/
            playBtn.setOnClickListener(new ImageItemClickListener(this,1000,item,position));
        }

        container.addView(layout);
        
        // Both page types are recorded; for a video page the touch view simply never receives a
        // bitmap from here.
        touchViews.put(position, imageView);
        
        imageViews.put(position, previewBg);
        
        layouts.put(position, layout);
        
        return layout;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        Logger.log("ImageViewPagerAdapter", "destroyItem, position: " + position);
        
        // Removing the entries keeps setBackground and refreshHeights from touching views that are
        // no longer attached.
        container.removeView((View) object);
        
        touchViews.remove(position);
        
        imageViews.remove(position);
        
        layouts.remove(position);
    }
    
    
    /**
     * 设置图片高度
     */
    public void setImageHeight(ImageView view,boolean fitWidth)
    {
        // Changes the height inside the view's existing layout params; the params must be
        // RelativeLayout.LayoutParams, so the view's parent in the page layout must be a
        // RelativeLayout.
        RelativeLayout.LayoutParams params = null;
        
        if(fitWidth)
        {
            params = (RelativeLayout.LayoutParams)view.getLayoutParams();
            
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        }
        else
        {
            params = (RelativeLayout.LayoutParams)view.getLayoutParams();
            
            // Three quarters of the stored screen height, for example 1920 * 3 / 4 = 1440 px.
            params.height = screenHeight * 3 / 4;
        }
         
    }


    public void setListener(ImageSelectListener listener)
    {
        this.listener = listener;
    }
    
    /**
     * 是否填满宽度
     */
    public void setFitWidth(boolean fitWidth)
    {
        // Applies the new mode to video previews already built; pages built later read the field
        // in instantiateItem.
        this.fitWidth = fitWidth;
        
        /** 更新各缩略图高度 **/
        this.refreshHeights();
    }

    public interface ImageSelectListener
    {
        void onItemSelected(String filename,int position);
    }
    
    /**
     * 获取指定位置显示的ImageView
     */
    public ImageViewTouch getTouchView(int position)
    {
        // Returns null when no page exists at that position, for instance one not yet built or
        // already destroyed.
        return touchViews.get(position);
    }

    /**
     * 设置背景颜色
     */
    public void setBackground(int backgroundColor)
    {
        // Stored first so pages built later use it, then applied to every live touch view and page
        // layout.
        this.backgroundColor = backgroundColor;
        
        /** 更新touchView的背景 **/
        int size = touchViews.size();

        for (int i = 0; i < size; i++)
        {
            // SparseArray keys are positions, not indexes, so the loop walks indexes and looks up
            // each key.
            int key = touchViews.keyAt(i);
            // get the object by the key.
            ImageViewTouch obj = touchViews.get(key);
            
            if(null != obj)
            {
                obj.setBackgroundColor(backgroundColor);
            }
        }
        
        
        /** 更新layout的背景 **/
        size = layouts.size();
        
        for(int j = 0;j < size;j++)
        {
            int key = layouts.keyAt(j);
            
            RelativeLayout layout = layouts.get(key);
            
            if(null != layout)
            {
                layout.setBackgroundColor(backgroundColor);
            }
        }
    }


    /**
    * 更新各缩略图高度
    * 
    */
   public void refreshHeights()
   {
       // Reapplies setImageHeight with the current fitWidth to each live video preview background.
       int size = imageViews.size();

       for (int i = 0; i < size; i++)
       {
           int key = imageViews.keyAt(i);
           
           // get the object by the key.
           ImageView obj = imageViews.get(key);
           
           if(null != obj)
           {
               this.setImageHeight(obj,fitWidth);
           }
       }
   }
}
