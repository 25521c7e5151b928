/*
 * Click handler that ends PlaybackCustomQualityActivity with RESULT_CANCELED and no Intent, so the
 * caller's onActivityResult gets only the cancel code.
 */
package app.playback.control.popup;

import android.app.Activity;
import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.playback.quality.PlaybackCustomQualityActivity;

public class QualityCancelListener implements View.OnClickListener {
    private final PlaybackCustomQualityActivity playbackActivity;

    public QualityCancelListener(PlaybackCustomQualityActivity playbackActivity) {
        this.playbackActivity = playbackActivity;
    }

    @Override
    public void onClick(View view) {
        // setResult has to run before finish, because the result is delivered when the activity
        // finishes.
        playbackActivity.setResult(Activity.RESULT_CANCELED);
        playbackActivity.finish();
    }
}
