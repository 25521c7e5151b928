/*
 * Routes touches on the media viewer: video pages feed the video gesture detector and let the
 * event pass on, while picture pages feed the tap and scale detectors according to the activity's
 * scaling flags. When no scale is in progress, the ViewPager gets the event only if the zoomed
 * image does not overflow both side edges, so a wide zoomed image pans instead of turning the
 * page.
 */
package app.images;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.images.ImageViewTouch;
import com.NORLEFEN.NVMS7000.ui.control.images.ImagesViewActivity;

import app.device.model.MediaItem;
import app.device.model.MediaItem.MediaType;

/*******************************************************************
 * 图片模式下的触摸监听，主要有ImageViewPager 翻页，图片轻敲，双敲缩放
 * 
 * 视频模式下的监听，主要是做轻敲的监听
 * 
 */
public class ImagesViewTouchListener implements View.OnTouchListener
{
    final ImagesViewActivity activity;
    
    public ImagesViewTouchListener(ImagesViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // The current index must be a valid position in the activity's item list, otherwise get
        // throws.
        MediaItem item = (MediaItem) ImagesViewActivity.getItems(activity).get(
                ImagesViewActivity.getCurrentIndex(activity));
        
        if (MediaType.VIDEO == item.getType())
        {
            ImagesViewActivity.getVideoGestureDetector(activity).onTouchEvent(event);
            
            // Returning false leaves the event unconsumed for other handlers.
            return false;
        }
        
        /** 如果没有缩放的情况下，才允许图片的双敲以及移动操作 **/
        if (!ImagesViewActivity.isScaling(activity)
                && !ImagesViewActivity.isScaleEnded(activity))
        {
            /** 使用手势处理图片的触摸 **/
            ImagesViewActivity.getPictureGestureDetector(activity).onTouchEvent(event);
        }

        // The scale detector runs even while a scale is in progress, so a pinch keeps being
        // tracked; only dragging between pages (scaleEnded) stops it.
        if (!ImagesViewActivity.isScaleEnded(activity))
        {
            /** 缩放手势检测器 **/
            ImagesViewActivity.getScaleDetector(activity).onTouchEvent(event);
        }

        ImageViewTouch touchView = ImagesViewActivity.getCurrentTouchView(activity);

        // With no touch view for the current page there is no image to measure, so the event is
        // consumed without paging.
        if (null == touchView)
        {
            return true;
        }

        if (!ImagesViewActivity.isScaling(activity))
        {
            Matrix matrix = touchView.getImageViewMatrix();

            // Maps the bitmap bounds through the view matrix to get the image's on-screen extent.
            RectF rect = new RectF(0f, 0f, touchView.displayedBitmap.getBitmap().getWidth(),
                    touchView.displayedBitmap.getBitmap().getHeight());

            matrix.mapRect(rect);

            // The 0.1 px margin absorbs rounding. With a view 1080 wide, a mapped image from -200
            // to 1500 overflows both sides and the pager is skipped; an image from 0 to 1080 is
            // passed on.
            if (rect.right > (touchView.getWidth() + 0.1) && rect.left < -0.1)
            {
                /** do nothing**/
            }

            else
            {
                try
                {
                    /** 操作ViewPager以切换左右 **/
                    ImagesViewActivity.getViewPager(activity).onTouchEvent(event);
                }
                catch (Exception e)
                {
                    // An exception from the pager is printed and swallowed so the touch is still
                    // reported as consumed.
                    e.printStackTrace();
                }
            }
        }

        return true;
    }
}
