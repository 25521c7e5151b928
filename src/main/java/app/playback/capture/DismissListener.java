/*
 * Dialog button handler whose click does nothing. Choosing this button therefore changes no state
 * in the activity.
 */
package app.playback.capture;

import android.content.DialogInterface;

import com.NORLEFEN.NVMS7000.ui.control.play.MutiChannelActivity;

public class DismissListener implements DialogInterface.OnClickListener {

    public final MutiChannelActivity activity;

    public DismissListener(MutiChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
