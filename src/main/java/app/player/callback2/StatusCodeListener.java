/*
 * Turns engine status reports into a stop. When a stop callback is set, it maps 400035 and 400036,
 * 5901 and 5902 to ErrorCodes constants in the player's lastError, then posts a
 * ResetAfterErrorTask.
 */
package app.player.callback2;

import app.config2.ErrorCodes;

import app.playback.player.PlayerListener;

public class StatusCodeListener implements PlayerListener.ProgressListener {
    public final BasePlayer player;

    public StatusCodeListener(BasePlayer player) {
        this.player = player;
    }

    @Override
    public void onProgress(int status) {
        if (BasePlayer.getStopCallback(this.player) != null) {
            switch (status) {
                case 400035:
                case 400036:
                    this.player.setLastError(ErrorCodes.ERROR_CODE_3);
                    break;
                case 5901:
                    this.player.setLastError(ErrorCodes.ERROR_CODE_1);
                    break;
                case 5902:
                    this.player.setLastError(ErrorCodes.ERROR_CODE_2);
                    break;
            }
            // Any other status leaves lastError unchanged, but the reset task is still posted for
            // it.
            this.player.handler.post(new ResetAfterErrorTask(this));
        }
    }
}
