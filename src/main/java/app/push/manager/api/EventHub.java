package app.push.manager.api;

public interface EventHub {
}
