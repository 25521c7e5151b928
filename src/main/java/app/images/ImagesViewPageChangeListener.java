/*
 * Page-change listener for the image viewer pager: it marks scaling as ended while the user drags
 * between pages, and when a new page is selected it records the new index, updates the title and
 * resets the zoom of the page just left.
 */
package app.images;

import androidx.viewpager.widget.ViewPager;

import com.NORLEFEN.NVMS7000.ui.control.images.ImageViewTouch;
import com.NORLEFEN.NVMS7000.ui.control.images.ImagesViewActivity;

public class ImagesViewPageChangeListener implements ViewPager.OnPageChangeListener
{
    final ImagesViewActivity activity;
    
    public ImagesViewPageChangeListener(ImagesViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
        // Any state other than dragging, such as settling or idle, clears the flag again.
        if (state == ViewPager.SCROLL_STATE_DRAGGING)
        {
            ImagesViewActivity.setScaleEnded(activity, true);
        }
        else
        {
            ImagesViewActivity.setScaleEnded(activity, false);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2)
    {

    }

    @Override
    public void onPageSelected(int position)
    {
        /** image缩放至原始大小**/
        ImageViewTouch touchView = ImagesViewActivity.getImagesAdapter(activity)
                .getTouchView(ImagesViewActivity.getCurrentIndex(activity));

        ImagesViewActivity.setCurrentIndex(activity, position);

        ImagesViewActivity.updateTitleOf(activity);
        
        /** 重置元素位置 **/
        if (null != touchView)
        {
            // Setting the same bitmap again with the flag true puts the page left behind back to
            // its initial position and scale.
            touchView.setBitmap(touchView.displayedBitmap.getBitmap(), true);
        }
    }

}
