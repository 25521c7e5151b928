/*
 * Base for mode controllers that hear item clicks from both the portrait and the landscape
 * toolbar. The constructor registers the instance on each toolbar. Subclasses must supply
 * isActive, stop and the click handling.
 */
package app.liveview;

import com.NORLEFEN.NVMS7000.ui.component.Toolbar;

/**
 * What the digital zoom and fisheye items of both toolbars share: the panel with its two
 * toolbars, the selected player, the window the mode was entered on and the mode listener.
 */
public abstract class ToolbarModeController implements Toolbar.OnItemClickListener {
    public interface ModeListener {
        void onEnter();

        void onExit();
    }

    public LiveViewPanel host;
    public Toolbar portraitToolbar;
    public Toolbar landscapeToolbar;
    /**
     * Left null here; only subclasses assign it.
     */
    public PlayItem player;
    public ModeListener listener;
    /**
     * Stays -1 until a window index is set.
     */
    public int windowIndex = -1;

    public ToolbarModeController(LiveViewPanel host) {
        this.host = host;
        portraitToolbar = host.getPortraitToolbar();
        landscapeToolbar = host.getLandscapeToolbar();
        portraitToolbar.addOnItemClickListener(this);
        landscapeToolbar.addOnItemClickListener(this);
    }

    public abstract boolean isActive();

    public abstract void stop();

    public void setListener(ModeListener listener) {
        this.listener = listener;
    }

    /**
     * isShowing and hide default to the mode's own state and its stop, and subclasses may override
     * them.
     */
    public boolean isShowing() {
        return isActive();
    }

    public void hide() {
        stop();
    }

    public int getWindowIndex() {
        return windowIndex;
    }

    public void setWindowIndex(int windowIndex) {
        this.windowIndex = windowIndex;
    }
}
