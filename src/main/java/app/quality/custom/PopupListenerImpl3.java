/*
 * A size source for the quality popup. One item's pixel size is read from dimension resources
 * through the presenter's host context, and the item count is fixed.
 */
package app.quality.custom;

import android.graphics.Point;

import app.ui.widget.popup.PopupWindow;

import com.NORLEFEN.NVMS7000.R;

/**
 * Sizes the tablet quality popup: one toolbar popup item per choice, three choices.
 */
public class PopupListenerImpl3 implements PopupWindow.PopupSizeSource {
    public final QualityPresenter presenter;

    public PopupListenerImpl3(QualityPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Point getSize() {
        // The sizes are read anew on every call, so resources for the current configuration are
        // used. Point takes the width as x and the height as y.
        int height = QualityPresenter.getHost(presenter).getContext().getResources().getDimensionPixelSize(R.dimen.tool_bar_pop_item_height);
        int width = QualityPresenter.getHost(presenter).getContext().getResources().getDimensionPixelSize(R.dimen.tool_bar_pop_item_width);
        return new Point(width, height);
    }

    @Override
    public int getCount() {
        return 3;
    }
}
