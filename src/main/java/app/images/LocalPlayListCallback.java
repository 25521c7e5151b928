/*
 * Forwards the fire-detection and heat-image result lists reported by the player straight to the
 * local play activity, which configures its drawing surface from them.
 */
package app.images;

import com.NORLEFEN.NVMS7000.ui.control.images.LocalPlayActivity;

import java.util.List;

import app.playback.player.PlayerListener;
import app.player.surface.model.FireDetectResult;
import app.player.surface.model.HeatImageResult;

public class LocalPlayListCallback implements PlayerListener.IvsInfoListener
{
    final LocalPlayActivity activity;
    
    public LocalPlayListCallback(LocalPlayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onIvsInfo(List<FireDetectResult> fireDetectResultList,
            List<HeatImageResult> heatImageResultList)
    {
        LocalPlayActivity.configureSurfaceFromTask(activity, fireDetectResultList, heatImageResultList);
    }
}
