/*
 * Surface target for playing content addressed by a URL, with no info or parent model.
 */
package app.player.surface;

import android.view.SurfaceHolder;

import app.playback.player.PlayerListener;

/**
 * 文件surface
 */

public class ContentSurface extends SurfaceTarget {
    public String url = null;
    public boolean ready;
    public PlayerListener.IvsInfoListener callback = null;

    public ContentSurface(SurfaceHolder holder, String url) {
        // Info and parent are passed as null, so the inherited getInfo and getParent return null
        // for this surface.
        super(holder, null, null);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public boolean isReady() {
        return ready;
    }
}
