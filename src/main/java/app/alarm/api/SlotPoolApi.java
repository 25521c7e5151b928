package app.alarm.api;

/**
 * Pool of the notification ids that pushed alarms are shown under (app.alarm.message.SlotIdPool).
 */
public interface SlotPoolApi {
    /** 从池中取出一个id */
    int acquireId();

    /** 释放一个id */
    void releaseId(int id);
}
