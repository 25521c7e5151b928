/*
 * On each position report with a completion callback set, stores the timestamp in the channel's
 * cache config and posts a CompletionTask.
 */
package app.player.callback2;

import app.playback.player.PlayerListener;

public class ProgressListener implements PlayerListener.PositionListener {
    public final BasePlayer player;

    public ProgressListener(BasePlayer player) {
        this.player = player;
    }

    @Override
    public void onPosition(long timestamp) {
        if (BasePlayer.getCompletionCallback(this.player) != null) {
            // The timestamp is stored before posting, so the callback can read it through
            // getCacheConfig.
            this.player.getCacheConfig().setTimestamp(timestamp);
            this.player.handler.post(new CompletionTask(this));
        }
    }
}
