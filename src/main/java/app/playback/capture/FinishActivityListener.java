/*
 * Closes the single-channel activity on click, after setting result code 0
 * (Activity.RESULT_CANCELED) so the caller receives a cancel.
 */
package app.playback.capture;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.play.SingleChannelActivity;

public class FinishActivityListener implements View.OnClickListener {

    public final SingleChannelActivity activity;

    public FinishActivityListener(SingleChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.setResult(0);
        this.activity.finish();
    }
}
