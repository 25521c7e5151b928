/*
 * Playback surface with no members of its own; its class alone makes RenderFactory choose an
 * OblatixLivePlayer.
 */
package app.player.surface;

import android.view.SurfaceHolder;

import app.player.surface.model.ErrorStatusInfo;
import app.player.surface.model.PlayParamInfo;
import app.player.surface.model.PlaySettings;

/**
 * 回放相关surface
 */

public class RecordPlaybackSurface extends PlaybackSurface {
    public RecordPlaybackSurface(SurfaceHolder holder, PlayParamInfo info, ErrorStatusInfo parent, PlaySettings playParam) {
        super(holder, info, parent, playParam);
    }
}
