/*
 * Sizes the quality popup for two items, with a width tied to the text size of the portrait clear
 * view and a height from a dimension resource.
 */
package app.playback.control.popup;

import android.graphics.Point;

import app.ui.widget.popup.PopupWindow.PopupSizeSource;

import com.NORLEFEN.NVMS7000.R;

public class QualityPopupSizeProvider implements PopupSizeSource {

    public final QualityController controller;

    public QualityPopupSizeProvider(QualityController controller) {
        this.controller = controller;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Point getSize() {
        // Text size is rounded up before scaling: 14.5 px gives 15, so the width is 90 px.
        int textHeight = (int) Math.ceil(QualityController.getPortraitClearView(controller).getTextSize());
        int height = QualityController.getPlayback(controller).getActivity().getResources().getDimensionPixelSize(R.dimen.tool_bar_pop_item_height);
        return new Point(textHeight * 6, height);
    }

}
