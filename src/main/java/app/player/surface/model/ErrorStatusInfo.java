/*
 * Playback parent model with a settable message and a flag that defaults to false.
 */
package app.player.surface.model;

public class ErrorStatusInfo extends BaseInfo {
    public boolean flagEnabled;
    public String message = null;

    public ErrorStatusInfo(int res, int channel) {
        super(res, channel);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isFlagEnabled() {
        return flagEnabled;
    }
}
