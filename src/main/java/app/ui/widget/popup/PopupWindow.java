/*
 * Wraps the platform PopupWindow and works out its size: getPopupSize uses the size source when
 * one is set and otherwise measures the content, and showAtLocation applies that size and shows
 * the window over the parent's screen. Without a size source, setContentView must come before
 * showing, because measuring needs the content.
 */
package app.ui.widget.popup;

import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A popup shown over the screen of its parent view. Its size is the size source's item size
 * times its item count (items stacked), or the content's own size without a source. A touch
 * outside closes it.
 */
public class PopupWindow {
    public interface PopupSizeSource {
        Point getSize();

        int getCount();
    }

    public final View parent;
    public View contentView;
    public PopupSizeSource sizeSource;
    public android.widget.PopupWindow window;

    public PopupWindow(View parent) {
        this.parent = parent;
        window = new android.widget.PopupWindow(parent.getContext());
        // Color 0 gives a transparent background drawable; focusable lets the popup take key
        // input.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        window.setFocusable(true);
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
        window.setContentView(contentView);
    }

    public View getContentView() {
        return contentView;
    }

    public void setSizeSource(PopupSizeSource sizeSource) {
        this.sizeSource = sizeSource;
    }

    public Point getPopupSize() {
        if (sizeSource != null) {
            Point item = sizeSource.getSize();
            // Example: an item of 200 by 48 with count 5 gives 200 by 240; a count of 0 gives
            // height 0.
            return new Point(item.x, item.y * sizeSource.getCount());
        }
        // UNSPECIFIED lets the content take the size it wants, with no limit from a parent.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return new Point(contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
    }

    /**
     * Shows the popup with its top left corner at (x, y) on the screen.
     */
    public void showAtLocation(int x, int y) {
        Point size = getPopupSize();
        // Only a size source fixes the size; otherwise the window wraps its content.
        window.setWidth(sizeSource != null ? size.x : ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(sizeSource != null ? size.y : ViewGroup.LayoutParams.WRAP_CONTENT);
        // With NO_GRAVITY, x and y are the popup's top left offsets.
        window.showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void dismiss() {
        window.dismiss();
    }
}
