package app.liveview;

import com.NORLEFEN.NVMS7000.ui.component.Toolbar;

/**
 * Opens the screen-mode popup anchored to the toolbar's screen-mode button.
 */
public class ScreenModeClickListener
        implements Toolbar.ItemClickListener {

    public final ToolbarController controller;

    public ScreenModeClickListener(ToolbarController controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(Toolbar.ToolbarItem item) {
        // Clicks on every other toolbar item are ignored here.
        if (item.getItemData().getType() == Toolbar.ItemType.SCREEN_MODE) {
            ToolbarController.getHost(controller)
                    .getScreenPopup()
                    .show(ToolbarController.getToolbar(controller).getItemButton(Toolbar.ItemType.SCREEN_MODE), 2);
        }
    }
}
