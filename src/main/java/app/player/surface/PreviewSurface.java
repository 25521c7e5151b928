/*
 * Base surface for preview-style targets, with an optional IVS info callback and typed views of
 * info and parent.
 */
package app.player.surface;

import android.view.SurfaceHolder;

import app.player.surface.model.AlarmPlaySettings;
import app.player.surface.model.BaseInfo;
import app.player.surface.model.StatusInfo;
import app.player.surface.model.TimedPlayParam;
import app.playback.player.PlayerListener;

/**
 * 预览相关surface
 */

public class PreviewSurface extends SurfaceTarget {
    public PlayerListener.IvsInfoListener callback = null;

    /**
     * Accepts any StatusInfo and BaseInfo, but getPreviewParent and getInfo cast to
     * AlarmPlaySettings and TimedPlayParam, so other types throw ClassCastException in those
     * getters.
     */
    public PreviewSurface(SurfaceHolder holder, StatusInfo info, BaseInfo parent) {
        super(holder, info, parent);
    }

    public AlarmPlaySettings getPreviewParent() {
        return (AlarmPlaySettings) super.getParent();
    }

    @Override
    public TimedPlayParam getInfo() {
        return (TimedPlayParam) super.getInfo();
    }
}
