/*
 * Close button handler. It sets result 0, which is Activity.RESULT_CANCELED, then finishes the
 * activity, so the caller sees a cancelled result.
 */
package app.playback.capture;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.play.MutiChannelActivity;

public class CloseClickListener implements View.OnClickListener {

    public final MutiChannelActivity activity;

    public CloseClickListener(MutiChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(0);
        activity.finish();
    }
}
