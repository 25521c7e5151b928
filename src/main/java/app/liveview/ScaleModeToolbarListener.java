/*
 * Opens the scale popup anchored at the toolbar's scale mode item when that item is tapped; taps
 * on other toolbar items are ignored.
 */
package app.liveview;

import com.NORLEFEN.NVMS7000.ui.component.Toolbar;

public class ScaleModeToolbarListener implements Toolbar.OnItemClickListener {

    public final ScaleModeController toolbarMenu;

    public ScaleModeToolbarListener(ScaleModeController toolbarMenu) {
        this.toolbarMenu = toolbarMenu;
    }

    @Override
    public void onItemClick(Toolbar.ItemView item) {
        if (item.getItemData().getType() == Toolbar.ActionType.SCALE_MODE) {
            ScaleModeController.getHost(toolbarMenu).getScalePopup()
                    .showAt(ScaleModeController.getToolbar(toolbarMenu).getItemView(Toolbar.ActionType.SCALE_MODE), 2);
        }
    }
}
