/*
 * Live preview surface whose constructor narrows info and parent to the types that
 * PreviewSurface's getters cast to.
 */
package app.player.surface;

import android.view.SurfaceHolder;

import app.player.surface.model.AlarmPlaySettings;
import app.player.surface.model.TimedPlayParam;

/**
 * 预览相关surface
 */

public class LivePreviewSurface extends PreviewSurface {
    public LivePreviewSurface(SurfaceHolder holder, TimedPlayParam info, AlarmPlaySettings parent) {
        super(holder, info, parent);
    }
}
