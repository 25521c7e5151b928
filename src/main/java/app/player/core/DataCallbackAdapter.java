/*
 * Forwards IVS fire-detection and heat-image results from the engine to the VideoPlayer's
 * dataCallback. It looks that callback up on every event instead of keeping its own copy.
 */
package app.player.core;

import app.player.surface.model.FireDetectResult;
import app.player.surface.model.HeatImageResult;
import app.playback.player.PlayerListener;

import java.util.List;

/**
 * IVS 数据回调适配器
 */
public class DataCallbackAdapter implements PlayerListener.IvsInfoListener {
    /**
     * The player whose dataCallback field is read on each event.
     */
    public final VideoPlayer player;

    /**
     * Created by VideoPlayer.play, which passes itself in.
     */
    public DataCallbackAdapter(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onIvsInfo(List<FireDetectResult> list, List<HeatImageResult> list2) {
        // A null dataCallback drops the event, so results arriving before setDataCallback is
        // called are lost.
        if (VideoPlayer.getDataCallback(player) != null) {
            // Calling setDataCallback after play changes where the next event goes, because the
            // adapter reads the field at this point.
            VideoPlayer.getDataCallback(player).onIvsInfo(list, list2);
        }
    }
}
