package app.ui.widget.popup;

public interface PopupCallback {
}
