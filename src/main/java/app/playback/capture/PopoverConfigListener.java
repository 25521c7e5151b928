/*
 * When the popup button's configuration changes, such as on rotation, it reapplies the time
 * selection popup's current size as the popover content size.
 */
package app.playback.capture;

import android.content.res.Configuration;

import app.ui.widget.popup.PopupButton;

public class PopoverConfigListener implements PopupButton.OnConfigurationChangedListener {
    public final TimeSelectPopup outer;

    public PopoverConfigListener(TimeSelectPopup outer) {
        this.outer = outer;
    }

    @Override
    public void onConfigurationChanged(PopupButton button, Configuration newConfig) {
        button.setContentSizeForViewInPopover(TimeSelectPopup.getPopup(outer).getPopupSize());
    }
}
