/*
 * Base surface for playback, carrying play settings and a looping flag that starts true.
 */
package app.player.surface;

import android.view.SurfaceHolder;

import app.player.surface.model.ErrorStatusInfo;
import app.player.surface.model.PlayParamInfo;
import app.player.surface.model.PlaySettings;

/**
 * 回放相关surface
 */

public class PlaybackSurface extends SurfaceTarget {
    public PlaySettings playParam = null;
    public boolean looping = true;

    public PlaybackSurface(SurfaceHolder holder, PlayParamInfo info, ErrorStatusInfo parent, PlaySettings playParam) {
        super(holder, info, parent);
        this.playParam = playParam;
    }

    public ErrorStatusInfo getPlaybackParent() {
        // The cast holds because the constructor accepts only an ErrorStatusInfo, unless the
        // public parent field is later reassigned to another BaseInfo.
        return (ErrorStatusInfo) super.getParent();
    }

    @Override
    public PlayParamInfo getInfo() {
        return (PlayParamInfo) super.getInfo();
    }
}
