/*
 * Treats the engine's completion event as an error. When a stop callback is set, it copies the
 * engine's last error code into the player's lastError, translating 5901 and 5902 to ErrorCodes
 * constants, and then posts a ResetTask that calls the stop callback.
 */
package app.player.callback2;

import app.config2.ErrorCodes;

import app.playback.player.PlayerListener;

public class PlayerErrorListener implements PlayerListener.CompletionListener {
    public final BasePlayer player;

    public PlayerErrorListener(BasePlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion() {
        if (BasePlayer.getStopCallback(this.player) != null) {
            // Reads the engine's last ErrorPair directly, so the engine must have one recorded
            // when it fires this event.
            int code = this.player.player.getLastError().getErrorCode();
            switch (code) {
                case 5901:
                    this.player.setLastError(ErrorCodes.ERROR_CODE_1);
                    break;
                case 5902:
                    this.player.setLastError(ErrorCodes.ERROR_CODE_2);
                    break;
                default:
                    this.player.setLastError(code);
                    break;
            }
            this.player.handler.post(new ResetTask(this));
        }
    }
}
