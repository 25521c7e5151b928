package app.device.model.channel;

public class ChannelParams {
}
