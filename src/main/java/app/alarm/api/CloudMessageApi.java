package app.alarm.api;

public interface CloudMessageApi {
}
