/*
 * Dialog button handler that only empties the given text field, discarding whatever was typed; the
 * popup itself is left untouched.
 */
package app.playback.capture;

import android.content.DialogInterface;
import android.widget.EditText;

public class ClearTextClickListener implements DialogInterface.OnClickListener {
        public final ChannelPopup outer;
        public final EditText editText;

        public ClearTextClickListener(ChannelPopup outer, EditText editText) {
            this.outer = outer;
            this.editText = editText;
        }

        @Override // android.content.DialogInterface.OnClickListener
        public void onClick(DialogInterface dialog, int which) {
            this.editText.setText("");
        }
    }
