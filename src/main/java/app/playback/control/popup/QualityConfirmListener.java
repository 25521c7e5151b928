/*
 * Confirm handler for PlaybackCustomQualityActivity. It compares the channel's stored custom
 * quality with the compression the activity shows, then finishes with RESULT_OK and an Intent that
 * carries a changed flag and the shown compression.
 */
package app.playback.control.popup;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.playback.quality.PlaybackCustomQualityActivity;

public class QualityConfirmListener implements View.OnClickListener {
    private final PlaybackCustomQualityActivity playbackActivity;

    public QualityConfirmListener(PlaybackCustomQualityActivity playbackActivity) {
        this.playbackActivity = playbackActivity;
    }

    @Override
    public void onClick(View view) {
        // changed is true when no custom quality is stored yet, or when resolution, frame rate or
        // bitrate differs. For example, stored bitrate 2048 against shown 1024 gives true even if
        // the other two match. The || chain short-circuits, so getCustomQuality() is only
        // dereferenced after the null test has failed.
        boolean changed = PlaybackCustomQualityActivity.getChannel(playbackActivity).getCustomQuality() == null
                || PlaybackCustomQualityActivity.getChannel(playbackActivity).getCustomQuality().getResolution() != PlaybackCustomQualityActivity.getPlaybackShowCompress(playbackActivity).getResolution()
                || PlaybackCustomQualityActivity.getChannel(playbackActivity).getCustomQuality().getFrameRate() != PlaybackCustomQualityActivity.getPlaybackShowCompress(playbackActivity).getFrameRate()
                || PlaybackCustomQualityActivity.getChannel(playbackActivity).getCustomQuality().getBitrate() != PlaybackCustomQualityActivity.getPlaybackShowCompress(playbackActivity).getBitRate();
        Intent intent = new Intent();
        intent.putExtra("convert_stream_type_changed", changed);
        intent.putExtra("convert_show_channel_compress", PlaybackCustomQualityActivity.getPlaybackShowCompress(playbackActivity));
        // The result is set before finish so that both extras reach the caller's onActivityResult.
        playbackActivity.setResult(Activity.RESULT_OK, intent);
        playbackActivity.finish();
    }
}
