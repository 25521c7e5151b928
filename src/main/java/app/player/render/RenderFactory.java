/*
 * Picks the player implementation that matches the runtime class of a surface target.
 */
package app.player.render;

import app.player.surface.ContentSurface;
import app.player.surface.LivePreviewSurface;
import app.player.surface.RecordPlaybackSurface;
import app.player.surface.SurfaceTarget;
import app.player.surface.TimeRangeSurface;
import app.player.surface.TimedPlaybackSurface;
import app.playback.player.FilePlayer;
import app.playback.player.PlayerListener;
import app.playback.player.RealPlayer;
import app.playback.player.HikPlayback;
import app.playback.player.OblatixLivePlayer;
import app.playback.player.OblatixPlayback;

/**
 * 显示工厂类
 */

public class RenderFactory {
    /**
     * Each surface class maps to exactly one player; for example, a TimedPlaybackSurface yields an
     * OblatixPlayback. A null target, or a plain SurfaceTarget, PreviewSurface or PlaybackSurface,
     * matches no branch and returns null, so callers must check the result.
     */
    public static PlayerListener create(SurfaceTarget target) {
        if (target instanceof LivePreviewSurface) {
            return new RealPlayer(target);
        } else if (target instanceof TimeRangeSurface) {
            return new HikPlayback(target);
        } else if (target instanceof ContentSurface) {
            return new FilePlayer(target);
        } else if (target instanceof RecordPlaybackSurface) {
            return new OblatixLivePlayer(target);
        } else if (target instanceof TimedPlaybackSurface) {
            return new OblatixPlayback(target);
        }
        return null;
    }
}
