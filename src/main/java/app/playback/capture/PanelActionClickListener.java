/*
 * Click handler that opens or closes the channel popup's time picker for the tapped view, ignored
 * while the date picker reports ready.
 */
package app.playback.capture;

import android.view.View;

public class PanelActionClickListener implements View.OnClickListener {
    public final app.playback.capture.ChannelPopup outer;
    public PanelActionClickListener(app.playback.capture.ChannelPopup outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        if (!outer.datePicker.isReady()) {
            outer.toggleTimePicker(v);
        }
    }
}
