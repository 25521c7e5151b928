package app.device.model.channel;

/**
 * A channel of a local device (ChannelInfo carries its stream settings); the stream flag is its
 * stream type.
 */
public class LocalChannel extends AlarmChannel {
    public int getStreamFlag() {
        return streamType;
    }
}
