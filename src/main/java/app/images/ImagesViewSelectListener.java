/*
 * Pager select listener that opens the player for the chosen file at the given position through
 * the viewer activity.
 */
package app.images;

import com.NORLEFEN.NVMS7000.ui.control.images.ImagesViewActivity;

/**
 * 点击在播放按钮时，根据点击的views中的不同index，
 * 打开对应的播放器
 *
 */
public class ImagesViewSelectListener implements ImagePagerAdapter.ImageSelectListener
{
    final ImagesViewActivity activity;
    
    public ImagesViewSelectListener(ImagesViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(String filename, int position)
    {
        ImagesViewActivity.startPlayer(activity, filename, position);
    }
}
