/*
 * Video end callback that sends the local play activity back when playback finishes.
 */
package app.images;

import com.NORLEFEN.NVMS7000.ui.control.images.LocalPlayActivity;

import app.player.core.VideoPlayer;

public class LocalPlayCallback implements VideoPlayer.EndCallback
{
    final LocalPlayActivity activity;
    
    public LocalPlayCallback(LocalPlayActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onEnd()
    {
        LocalPlayActivity.goBackFromTask(activity);
    }
}
