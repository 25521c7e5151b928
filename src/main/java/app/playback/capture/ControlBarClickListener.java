package app.playback.capture;

import android.view.View;

public class ControlBarClickListener implements View.OnClickListener {

    public final RightMenuPanel panel;

    public ControlBarClickListener(RightMenuPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View anchor) {
        // When the date picker is not ready, hide it and clear both time field selections.
        if (! RightMenuPanel.getDatePicker(panel).isReady()) {
            RightMenuPanel.getDatePicker(panel).setVisibility(View.GONE);
            RightMenuPanel.getStartTimeLayout(panel).setSelected(false);
            RightMenuPanel.getEndTimeLayout(panel).setSelected(false);
        }
    }
}
