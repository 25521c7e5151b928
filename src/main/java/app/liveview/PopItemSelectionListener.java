/*
 * Keeps the button that opened a popup in the selected state while the popup is shown and clears
 * it on dismiss.
 */
package app.liveview;

import android.view.View;

import app.ui.widget.popup.PopupButton;
import app.ui.widget.popup.PopupCallback;

public class PopItemSelectionListener implements PopupCallback {

    public final ScaleModeController toolbarMenu;

    public PopItemSelectionListener(ScaleModeController toolbarMenu) {
        this.toolbarMenu = toolbarMenu;
    }

    @Override
    public void onShow(PopupButton popupBtn) {
        // A popup with no recorded click view is ignored on both show and dismiss.
        View clickedView = popupBtn.getClickBtnView();
        if (clickedView == null) {
            return;
        }
        clickedView.setSelected(true);
    }

    @Override
    public void onDismiss(PopupButton popupBtn) {
        View clickedView = popupBtn.getClickBtnView();
        if (clickedView == null) {
            return;
        }
        clickedView.setSelected(false);
    }
}
