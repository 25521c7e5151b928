package app.device.model.channel;

public class LocalChannel {
}
