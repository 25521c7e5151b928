/*
 * Behaves exactly like PanelActionClickListener: it toggles the channel popup's time picker for
 * the tapped view unless the date picker reports ready.
 */
package app.playback.capture;

import android.view.View;

public class PanelActionClickListenerAlt implements View.OnClickListener {
    public final app.playback.capture.ChannelPopup outer;
    public PanelActionClickListenerAlt(app.playback.capture.ChannelPopup outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        if (!outer.datePicker.isReady()) {
            outer.toggleTimePicker(v);
        }
    }
}
