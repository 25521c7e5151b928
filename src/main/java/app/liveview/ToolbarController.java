/*
 * Wires three listeners to the panel's portrait toolbar and screen popup, and each one is handed
 * this controller so it can reach the panel and toolbar.
 */
package app.liveview;

import com.NORLEFEN.NVMS7000.ui.component.Toolbar;

/**
 * Tablets: the portrait toolbar's screen-mode item opens the split-screen popup, sized for its four
 * layouts, and the item stays selected while the popup shows.
 */
public class ToolbarController {
    public LiveViewPanel host;
    public Toolbar toolbar;

    /**
     * Construction registers the listeners at once, and no method here removes them.
     */
    public ToolbarController(LiveViewPanel host) {
        this.host = host;
        toolbar = host.getPortraitToolbar();
        host.getScreenPopup().setSizeSource(new ToolbarPopSizeProvider(this));
        host.getScreenPopup().setPopupCallback(new ScaleButtonSelectListener(this));
        toolbar.addOnItemClickListener(new ScreenModeClickListener(this));
    }

    public static LiveViewPanel getHost(ToolbarController controller) {
        return controller.host;
    }

    public static Toolbar getToolbar(ToolbarController controller) {
        return controller.toolbar;
    }
}
