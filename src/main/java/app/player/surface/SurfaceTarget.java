/*
 * Base for all render targets, holding the SurfaceHolder plus optional status info and a parent
 * model that subclasses read through narrowed getters.
 */
package app.player.surface;

import android.view.SurfaceHolder;

import app.player.surface.model.BaseInfo;
import app.player.surface.model.StatusInfo;

/**
 * surface相关参数
 */

public class SurfaceTarget {
    public SurfaceHolder surfaceHolder = null;
    public StatusInfo info = null;
    public BaseInfo parent = null;
    /**
     * The constructor doesn't set this, so it stays null until assigned directly.
     */
    public String name = null;
    /**
     * Starts disabled; only setEnabled or direct assignment changes it.
     */
    public boolean enabled = false;

    public SurfaceTarget(SurfaceHolder holder, StatusInfo info, BaseInfo parent) {
        this.surfaceHolder = holder;
        this.info = info;
        this.parent = parent;
    }

    public BaseInfo getParent() {
        return parent;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public StatusInfo getInfo() {
        return info;
    }

    public SurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
