/*
 * Switches digital zoom for one playing window. start records the zoomed item and the window,
 * tells the listener, puts the surface into display mode 0 and passes each pinch or drag rectangle
 * to DisplayManager. stop undoes this in reverse and restores display mode 1. Swiping in the
 * window group is turned off while zoom is on.
 */
package app.liveview;

import app.player.controller.DisplayManager;
import app.player.model.Segment;

import com.NORLEFEN.NVMS7000.ui.component.CustomSurfaceView;
import com.NORLEFEN.NVMS7000.ui.component.Toolbar;

/**
 * The ENLARGE item of both toolbars: digital zoom on the selected playing window. While zooming,
 * the window's pinches and drags choose the part of the picture shown and page swiping is off.
 */
public class DigitalZoomController extends ToolbarModeController {
    /**
     * Null whenever zoom is off. isActive and stop both rely on this.
     */
    public PlayItem zoomedItem;

    public DigitalZoomController(LiveViewPanel host) {
        super(host);
    }

    public boolean isActive() {
        return zoomedItem != null;
    }

    /** Zoom is offered only on a playing window; choosing another window ends it. */
    public void setPlayer(PlayItem item) {
        // Selecting the zoomed window again keeps zoom on, and selecting any other window ends it
        // first.
        if (isActive() && item != zoomedItem) {
            stop();
        }
        player = item;
        // A null or non-playing item disables ENLARGE in both toolbars.
        boolean playing = item != null && item.getState() == PlayItem.PlayState.PLAYING;
        portraitToolbar.setItemEnabled(Toolbar.ActionType.ENLARGE, playing);
        landscapeToolbar.setItemEnabled(Toolbar.ActionType.ENLARGE, playing);
    }

    @Override
    public void onItemClick(Toolbar.ItemView item) {
        if (item.getItemData().getType() != Toolbar.ActionType.ENLARGE) {
            return;
        }
        if (isActive()) {
            stop();
        } else {
            start();
        }
    }

    /** A fisheye window cannot be zoomed. */
    public final void start() {
        if (player == null || player.getState() != PlayItem.PlayState.PLAYING) {
            return;
        }
        final CustomSurfaceView surface = player.getContainer().getSurfaceView();
        if (DisplayManager.getInstance().isFisheye(surface)) {
            return;
        }
        zoomedItem = player;
        // Recorded before onEnter so the listener can read which window is zoomed.
        windowIndex = player.getContainer().getWindowSerial();
        if (listener != null) {
            listener.onEnter();
        }
        DisplayManager.getInstance().setDisplayMode(surface, 0);
        surface.setOnZoomListener(new CustomSurfaceView.OnZoomListener() {
            @Override
            public void onZoomChanged(Segment contentRect, Segment viewRect) {
                // The true flag turns zoom on with the rectangles the surface reports, and stop
                // passes false with nulls to turn it off.
                DisplayManager.getInstance().setZoom(surface, true, contentRect, viewRect);
            }
        });
        // Turned off so that drags move the zoomed picture and do not swipe pages.
        host.getWindowGroup().setIsTouchEnable(false);
        setSelected(true);
    }

    public void stop() {
        if (zoomedItem == null) {
            return;
        }
        // The surface is read before zoomedItem is cleared because it comes from that item.
        CustomSurfaceView surface = zoomedItem.getContainer().getSurfaceView();
        zoomedItem = null;
        surface.setOnZoomListener(null);
        DisplayManager.getInstance().setZoom(surface, false, null, null);
        DisplayManager.getInstance().setDisplayMode(surface, 1);
        surface.resetClickPoint();
        host.getWindowGroup().setIsTouchEnable(true);
        setSelected(false);
        if (listener != null) {
            // The listener is told last, after the surface and both toolbars are restored.
            listener.onExit();
        }
    }

    public final void setSelected(boolean selected) {
        portraitToolbar.setItemSelected(Toolbar.ActionType.ENLARGE, selected);
        landscapeToolbar.setItemSelected(Toolbar.ActionType.ENLARGE, selected);
    }
}
