package app.device.model.channel;

public class BaseChannel {
}
