package app.device.model.channel;

/**
 * A channel played back from a recorder's files rather than live.
 */
public class PlaybackChannel extends AlarmChannel {
}
