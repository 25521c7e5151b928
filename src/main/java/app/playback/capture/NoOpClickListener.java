/*
 * Dialog button handler whose click does nothing, for a button that needs a listener but has no
 * action of its own.
 */
package app.playback.capture;

import android.content.DialogInterface;

public class NoOpClickListener implements DialogInterface.OnClickListener {
        public final ChannelPopup outer;

        public NoOpClickListener(ChannelPopup outer) {
            this.outer = outer;
        }

        @Override // android.content.DialogInterface.OnClickListener
        public void onClick(DialogInterface dialog, int which) {
        }
    }
