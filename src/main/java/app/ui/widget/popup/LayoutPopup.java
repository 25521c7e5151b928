/*
 * Builds a PopupButton's content from a layout id: setLayout stores the id and create inflates it
 * with the parent's context, so setLayout must be called before create.
 */
package app.ui.widget.popup;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A button popup whose content is inflated from a layout resource.
 */
public class LayoutPopup extends PopupButton {
    public LayoutPopup(View parent) {
        super(parent);
    }

    public int layoutRes;

    public void setLayout(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    /**
     * Inflates the layout given to setLayout as the content.
     */
    public void create() {
        setContentLayout(layoutRes);
    }

    public void setContentLayout(int layoutRes) {
        // Inflated without a root, so the layout root's own layout params are not applied.
        setContentView(LayoutInflater.from(parent.getContext()).inflate(layoutRes, null));
    }
}
