/*
 * Status info with a duration; the constructor passes its flag and message up as StatusInfo's flag
 * and text.
 */
package app.player.surface.model;

public class TimedPlayParam extends StatusInfo {
    public int duration = -1;

    public TimedPlayParam(int duration, boolean flagEnabled, String message) {
        super(flagEnabled, message);
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }
}
