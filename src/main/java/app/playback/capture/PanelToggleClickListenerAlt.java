/*
 * Behaves like PanelToggleClickListener: it passes the tapped time field on to the time selection
 * popup unless its picker reports ready.
 */
package app.playback.capture;

import android.view.View;

public class PanelToggleClickListenerAlt implements View.OnClickListener {
    public final TimeSelectPopup outer;

    public PanelToggleClickListenerAlt(TimeSelectPopup outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        if (!TimeSelectPopup.getPicker(outer).isReady()) {
            TimeSelectPopup.dispatchTimeFieldClick(outer, v);
        }
    }
}
