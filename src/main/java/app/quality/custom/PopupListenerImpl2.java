/*
 * A popup callback that marks the clicked button selected when the popup shows and unselected when
 * it is dismissed. A show without its dismiss leaves the button selected.
 */
package app.quality.custom;

import android.view.View;

import app.ui.widget.popup.PopupButton;
import app.ui.widget.popup.PopupCallback;

/**
 * The button that opened the tablet quality popup stays selected while the popup shows.
 */
public class PopupListenerImpl2 implements PopupCallback {
    public final QualityPresenter presenter;

    public PopupListenerImpl2(QualityPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onShow(PopupButton popupBtn) {
        View view = popupBtn.getClickBtnView();
        // A popup without a click view is passed over, both on show and on dismiss.
        if (view != null) {
            view.setSelected(true);
        }
    }

    @Override
    public void onDismiss(PopupButton popupBtn) {
        View view = popupBtn.getClickBtnView();
        if (view != null) {
            view.setSelected(false);
        }
    }
}
