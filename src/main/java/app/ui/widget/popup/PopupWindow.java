package app.ui.widget.popup;

public class PopupWindow {
}
