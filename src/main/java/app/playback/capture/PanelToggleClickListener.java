/*
 * Click handler that forwards a tap on a time field to the time selection popup, unless the
 * popup's picker reports ready.
 */
package app.playback.capture;

import android.view.View;

public class PanelToggleClickListener implements View.OnClickListener {
    public final TimeSelectPopup outer;

    public PanelToggleClickListener(TimeSelectPopup outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        if (!TimeSelectPopup.getPicker(outer).isReady()) {
            TimeSelectPopup.dispatchTimeFieldClick(outer, v);
        }
    }
}
