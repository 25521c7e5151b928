package app.device.model.channel;

public class ChannelInfo {
}
