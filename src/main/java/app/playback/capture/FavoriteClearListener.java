/*
 * Dialog button handler that empties the favorite-name field it was given. This discards any typed
 * name without saving a group.
 */
package app.playback.capture;

import android.content.DialogInterface;
import android.widget.EditText;

import com.NORLEFEN.NVMS7000.ui.control.play.MutiChannelActivity;

public class FavoriteClearListener implements DialogInterface.OnClickListener {

    public final MutiChannelActivity activity;
    public final EditText nameInput;

    public FavoriteClearListener(MutiChannelActivity activity, EditText nameInput) {
        this.activity = activity;
        this.nameInput = nameInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        nameInput.setText("");
    }
}
