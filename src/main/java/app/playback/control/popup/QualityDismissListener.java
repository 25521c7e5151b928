/*
 * Close handler that, like the cancel handler, finishes PlaybackCustomQualityActivity with
 * RESULT_CANCELED and no Intent data.
 */
package app.playback.control.popup;

import android.app.Activity;
import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.playback.quality.PlaybackCustomQualityActivity;

public class QualityDismissListener implements View.OnClickListener {
    private final PlaybackCustomQualityActivity playbackActivity;

    public QualityDismissListener(PlaybackCustomQualityActivity playbackActivity) {
        this.playbackActivity = playbackActivity;
    }

    @Override
    public void onClick(View view) {
        // No extras are set, so the caller can tell this close apart from a confirm only by the
        // result code.
        playbackActivity.setResult(Activity.RESULT_CANCELED);
        playbackActivity.finish();
    }
}
