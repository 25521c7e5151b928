/*
 * PopupButton calls onShow after showing, and onDismiss from its window's dismiss listener.
 */
package app.ui.widget.popup;

/**
 * Told when a button's popup opens and when it closes.
 */
public interface PopupCallback {
    void onShow(PopupButton popup);

    void onDismiss(PopupButton popup);
}
