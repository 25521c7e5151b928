/*
 * VoidCallback that deletes the activity's current item when called.
 */
package app.images;

import com.NORLEFEN.NVMS7000.ui.control.images.ImagesViewActivity;

public class ImagesViewRefreshCallback implements VoidCallback
{
    final ImagesViewActivity activity;
    
    public ImagesViewRefreshCallback(ImagesViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void call()
    {
        ImagesViewActivity.deleteCurrentOf(activity);
    }
}
