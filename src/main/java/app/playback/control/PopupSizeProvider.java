/*
 * Tells a popup window how to size its items: a fixed count of two, and a point whose width and
 * height come from toolbar popup item dimension resources.
 */
package app.playback.control;

import android.graphics.Point;

import app.ui.widget.popup.PopupWindow.PopupSizeSource;

import com.NORLEFEN.NVMS7000.R;

/**
 * 尺寸提供器
 */
public class PopupSizeProvider implements PopupSizeSource {

    public final PlaybackSpeedController speedController;

    public PopupSizeProvider(PlaybackSpeedController speedController) {
        this.speedController = speedController;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Point getSize() {
        // Resources are read through the controller's host activity on every call, so the host
        // must have an attached activity whenever the popup asks for its size.
        int height = speedController.getHost().getActivity().getResources().getDimensionPixelSize(R.dimen.tool_bar_pop_item_height);
        int width = speedController.getHost().getActivity().getResources().getDimensionPixelSize(R.dimen.tool_bar_pop_item_width);
        return new Point(width, height);
    }

}
