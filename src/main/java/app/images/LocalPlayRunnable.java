/*
 * Runnable that asks the local play activity to start playback and, when that returns false, opens
 * the images view instead.
 */
package app.images;

import com.NORLEFEN.NVMS7000.ui.control.images.LocalPlayActivity;

public class LocalPlayRunnable implements Runnable
{
    final LocalPlayActivity activity;
    
    public LocalPlayRunnable(LocalPlayActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void run()
    {
        if (!LocalPlayActivity.startPlayback(activity))
        {
            LocalPlayActivity.openImagesViewFromTask(activity);
        }
    }
}
