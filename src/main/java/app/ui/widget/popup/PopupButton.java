/*
 * Adds button-relative placement and show and dismiss notifications to the popup wrapper. showAt
 * records the button, sizes and places the popup through getPopupSize, shows it and then calls
 * onShow. The constructor's dismiss listener calls onDismiss however the window closes. The
 * callback is read when each event happens, so it may be set after construction.
 */
package app.ui.widget.popup;

import android.content.res.Configuration;
import android.graphics.Point;
import android.view.View;
import android.widget.PopupWindow.OnDismissListener;

/**
 * A popup opened from a button: it shows next to the button, which stays known as the click
 * button view, and tells its callback when it opens and closes.
 */
public class PopupButton extends PopupWindow {
    public static final int DIRECTION_BELOW = 1;
    public static final int DIRECTION_ABOVE = 2;

    public interface OnConfigurationChangedListener {
        void onConfigurationChanged(PopupButton button, Configuration newConfig);
    }

    public View clickBtnView;
    public PopupCallback callback;
    public OnConfigurationChangedListener configListener;

    public PopupButton(View parent) {
        super(parent);
        window.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (callback != null) {
                    callback.onDismiss(PopupButton.this);
                }
            }
        });
    }

    public View getClickBtnView() {
        return clickBtnView;
    }

    public void setPopupCallback(PopupCallback callback) {
        this.callback = callback;
    }

    public void setConfigListener(OnConfigurationChangedListener configListener) {
        this.configListener = configListener;
    }

    /**
     * Sets the popup to a fixed content size, e.g. after a rotation.
     */
    public void setContentSizeForViewInPopover(Point size) {
        window.setWidth(size.x);
        window.setHeight(size.y);
        // setWidth and setHeight apply to the next show; update resizes the window if it is
        // already showing.
        window.update(size.x, size.y);
    }

    /**
     * Shows the popup centred on the button, above it for DIRECTION_ABOVE, else below it.
     */
    public void showAt(View button, int direction) {
        clickBtnView = button;
        int[] location = new int[2];
        button.getLocationOnScreen(location);
        Point size = getPopupSize();
        // Example: a button at x 300 and 100 wide with a popup 200 wide gives x = 300 + (100 -
        // 200) / 2 = 250; any direction other than DIRECTION_ABOVE places the popup below.
        int x = location[0] + (button.getWidth() - size.x) / 2;
        int y = direction == DIRECTION_ABOVE ? location[1] - size.y : location[1] + button.getHeight();
        // Clamped only at the left and top screen edges, not at the right or bottom.
        showAtLocation(Math.max(0, x), Math.max(0, y));
        if (callback != null) {
            callback.onShow(this);
        }
    }
}
