package app.liveview;

public class BroadcastHandler {
}
