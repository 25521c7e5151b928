/*
 * Gives local channels their stream flag, which is the channel type. Everything else comes from
 * AlarmChannel.
 */
package app.device.model.channel;

/**
 * A channel of a local device (ChannelInfo carries its stream settings); the stream flag is its
 * channel type (3 is left out of playback lists).
 */
public class LocalChannel extends AlarmChannel {
    public int getStreamFlag() {
        return channelType;
    }
}
