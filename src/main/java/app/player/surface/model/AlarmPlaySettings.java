/*
 * Preview parent model that adds a channel number to the base res and mode values.
 */
package app.player.surface.model;

public class AlarmPlaySettings extends BaseInfo {
    public int channel = -1;

    public AlarmPlaySettings(int channel, int res, int mode) {
        super(res, mode);
        this.channel = channel;
    }

    public int getChannel() {
        return channel;
    }
}
