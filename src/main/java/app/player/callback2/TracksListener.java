/*
 * Forwards the engine's onIvsInfo results: when a tracks callback is set, posts a TracksTask
 * carrying the fire and heat lists to the handler.
 */
package app.player.callback2;

import app.player.surface.model.FireDetectResult;
import app.player.surface.model.HeatImageResult;

import app.playback.player.PlayerListener;

import java.util.List;

public class TracksListener implements PlayerListener.IvsInfoListener {
    public final BasePlayer player;

    public TracksListener(BasePlayer player) {
        this.player = player;
    }

    @Override
    public void onIvsInfo(List<FireDetectResult> fireList, List<HeatImageResult> heatList) {
        if (BasePlayer.getTracksCallback(this.player) != null) {
            // The task keeps the same list objects the engine passed in, not copies.
            this.player.handler.post(new TracksTask(this, fireList, heatList));
        }
    }
}
