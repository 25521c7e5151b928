/*
 * Gives the toolbar popup the size of one item, read in pixels from the item width and height
 * dimension resources through the host's context, and reports a fixed count of 4 from getCount.
 * Point takes width first, so the width is passed first.
 */
package app.liveview;

import android.graphics.Point;

import app.ui.widget.popup.PopupWindow;

import com.NORLEFEN.NVMS7000.R;

public class ToolbarPopSizeProvider
        implements PopupWindow.PopupSizeSource {

    public final ToolbarController controller;

    public ToolbarPopSizeProvider(ToolbarController controller) {
        this.controller = controller;
    }

    @Override
    public Point getSize() {
        int itemHeight = ToolbarController.getHost(controller).getContext().getResources().getDimensionPixelSize(R.dimen.tool_bar_pop_item_height);
        int itemWidth = ToolbarController.getHost(controller).getContext().getResources().getDimensionPixelSize(R.dimen.tool_bar_pop_item_width);
        return new Point(itemWidth, itemHeight);
    }

    @Override
    public int getCount() {
        return 4;
    }
}
