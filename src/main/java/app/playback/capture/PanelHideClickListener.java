/*
 * Click handler that hides the time selection popup's picker and deselects both the start and end
 * time rows, unless the picker reports ready, in which case nothing changes.
 */
package app.playback.capture;

import android.view.View;

public class PanelHideClickListener implements View.OnClickListener {
    public final TimeSelectPopup outer;

    public PanelHideClickListener(TimeSelectPopup outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        if (!TimeSelectPopup.getPicker(outer).isReady()) {
            TimeSelectPopup.getPicker(outer).setVisibility(View.GONE);
            TimeSelectPopup.getStartTimeLayout(outer).setSelected(false);
            TimeSelectPopup.getEndTimeLayout(outer).setSelected(false);
        }
    }
}
