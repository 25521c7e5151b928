/*
 * Keeps a popup's anchor button selected while the popup is shown and clears it on dismiss. A
 * popup with no anchor button is left alone.
 */
package app.liveview;

import app.ui.widget.popup.PopupButton;
import app.ui.widget.popup.PopupCallback;

public class ScaleButtonSelectListener
        implements PopupCallback {

    public final ToolbarController controller;

    public ScaleButtonSelectListener(ToolbarController controller) {
        this.controller = controller;
    }

    @Override
    public void onDismiss(PopupButton clickBtnView) {
        if (clickBtnView.getClickBtnView() != null) {
            clickBtnView.getClickBtnView().setSelected(false);
        }
    }

    @Override
    public void onShow(PopupButton clickBtnView) {
        if (clickBtnView.getClickBtnView() != null) {
            clickBtnView.getClickBtnView().setSelected(true);
        }
    }
}
