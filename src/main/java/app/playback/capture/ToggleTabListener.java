/*
 * Click listener for ChannelPopup that toggles its layoutMode through setLayoutMode. A value of 17
 * becomes 18, and any other value, including an unset one, becomes 17.
 */
package app.playback.capture;

import android.view.View;

public class ToggleTabListener implements View.OnClickListener {
    public final ChannelPopup owner;

    public ToggleTabListener(ChannelPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // switches between layout modes 17 and 18
        if(this.owner.layoutMode == 17) {
            this.owner.setLayoutMode(18);
        } else {
            this.owner.setLayoutMode(17);
        }
    }
}
