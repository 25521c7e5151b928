/*
 * Runnable that switches the scaling state of the activity held by the given scale listener back
 * to false when it runs.
 */
package app.images;

import com.NORLEFEN.NVMS7000.ui.control.images.ImagesViewActivity;

public class ImagesViewHideRunnable implements Runnable
{
    final ImagesViewActivity.ScaleListener listener;
    
    public ImagesViewHideRunnable(ImagesViewActivity.ScaleListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        ImagesViewActivity.setScaling(listener.activity, false);
    }

}
