package app.device.model.channel;

/**
 * A local device's channel as the channel lists show it; the stream flag is its stream type.
 */
public class LocalChannel extends ChannelInfo {
    public int getStreamFlag() {
        return streamType;
    }
}
