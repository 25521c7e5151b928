/*
 * Gives the scale popup its item size and item count.
 */
package app.liveview;

import android.graphics.Point;

import app.ui.widget.popup.PopupWindow;
import com.NORLEFEN.NVMS7000.R;

public class ToolbarPopupSizeProvider implements PopupWindow.PopupSizeSource {

    public final ScaleModeController toolbarMenu;

    public ToolbarPopupSizeProvider(ScaleModeController toolbarMenu) {
        this.toolbarMenu = toolbarMenu;
    }

    @Override
    public Point getSize() {
        // Width is five times the rounded-up text size of the default entry, so 14.2 px text gives
        // 15 * 5 = 75 px; height comes from the popup item dimension.
        int textSize = (int) Math.ceil(ScaleModeController.getDefaultTextView(toolbarMenu).getTextSize());
        int height = ScaleModeController.getHost(toolbarMenu).getContext().getResources()
                .getDimensionPixelSize(R.dimen.tool_bar_pop_item_height);
        return new Point(textSize * 5, height);
    }

    @Override
    public int getCount() {
        // The count is fixed at 3, independent of the popup's contents.
        return 3;
    }
}
