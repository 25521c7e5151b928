/*
 * Opens the screen popup anchored at the toolbar's screen mode item when that item is clicked.
 * Clicks on any other toolbar item are ignored.
 */
package app.liveview;

import com.NORLEFEN.NVMS7000.ui.component.Toolbar;

public class ScreenModeClickListener
        implements Toolbar.OnItemClickListener {

    public final ToolbarController controller;

    public ScreenModeClickListener(ToolbarController controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(Toolbar.ItemView item) {
        if (item.getItemData().getType() == Toolbar.ActionType.SCREEN_MODE) {
            ToolbarController.getHost(controller)
                    .getScreenPopup()
                    .showAt(ToolbarController.getToolbar(controller).getItemView(Toolbar.ActionType.SCREEN_MODE), 2);
        }
    }
}
