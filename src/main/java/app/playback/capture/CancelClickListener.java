/*
 * Click handler that closes the single channel screen with result code 0, which Android treats as
 * cancelled, and sends no result data.
 */
package app.playback.capture;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.play.SingleChannelActivity;

public class CancelClickListener implements View.OnClickListener {
        public final SingleChannelActivity activity;

        public CancelClickListener(SingleChannelActivity activity) {
            this.activity = activity;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            this.activity.setResult(0);
            this.activity.finish();
        }
    }
