/*
 * Dialog button handler that keeps the group it was built for. When pressed, it asks the channel
 * popup to remove that group, ignoring the dialog and the button index.
 */
package app.playback.capture;

import android.content.DialogInterface;

import app.ui.list.item.ChannelGroup;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
        public final ChannelPopup outer;
        public final ChannelGroup actionItem;

        public ConfirmClickListener(ChannelPopup outer, ChannelGroup actionItem) {
            this.outer = outer;
            this.actionItem = actionItem;
        }

        @Override // android.content.DialogInterface.OnClickListener
        public void onClick(DialogInterface dialog, int which) {
            this.outer.removeDevice(this.actionItem);
        }
    }
