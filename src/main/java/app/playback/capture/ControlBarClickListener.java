/*
 * Collapses the channel panel's date picker on click: if the picker is not ready, it is hidden and
 * both time fields lose their selected state.
 */
package app.playback.capture;

import android.view.View;

public class ControlBarClickListener implements View.OnClickListener {

    public final ChannelPopup panel;

    public ControlBarClickListener(ChannelPopup panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View anchor) {
        if (! panel.datePicker.isReady()) {
            panel.datePicker.setVisibility(View.GONE);
            panel.startTimeLayout.setSelected(false);
            panel.endTimeLayout.setSelected(false);
        }
    }
}
