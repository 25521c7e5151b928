/*
 * Show and dismiss hooks for the time selection popover. Showing loads records with false, and
 * dismissing stops the refresh indicator if the loading flag is still set.
 */
package app.playback.capture;

import app.ui.widget.popup.PopupButton;
import app.ui.widget.popup.PopupCallback;

public class PopoverRefreshListener implements PopupCallback {
    public final TimeSelectPopup outer;

    public PopoverRefreshListener(TimeSelectPopup outer) {
        this.outer = outer;
    }

    @Override
    public void onDismiss(PopupButton popup) {
        if (TimeSelectPopup.isLoading(outer)) {
            TimeSelectPopup.getSwipeLayout(outer).setRefreshing(false);
        }
    }

    @Override
    public void onShow(PopupButton popup) {
        outer.loadRecords(false);
    }
}
