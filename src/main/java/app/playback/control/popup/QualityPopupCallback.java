/*
 * Mirrors popup visibility on the view that opened it, selected while the popup is shown and
 * deselected once dismissed; when the button has no click view, both callbacks do nothing.
 */
package app.playback.control.popup;

import app.ui.widget.popup.PopupButton;
import app.ui.widget.popup.PopupCallback;

public class QualityPopupCallback implements PopupCallback {

    public final QualityController controller;

    public QualityPopupCallback(QualityController controller) {
        this.controller = controller;
    }

    @Override
    public void onDismiss(PopupButton button) {
        if (button.getClickBtnView() != null) {
            button.getClickBtnView().setSelected(false);
        }
    }

    @Override
    public void onShow(PopupButton button) {
        if (button.getClickBtnView() != null) {
            button.getClickBtnView().setSelected(true);
        }
    }

}
