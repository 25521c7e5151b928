package app.alarm.api;

import app.device.model.DeviceInfo;

import java.util.LinkedList;

/**
 * The alarm messages of the cloud account's and the local devices (app.alarm.message
 * CloudMessageManager), with the listeners told when the list or the unread count changes.
 */
public interface CloudMessageApi {
    /** Told when the message list was refreshed, or why it could not be. */
    interface MessageListener {
        void onRefreshSuccess();

        void onRefreshError(String error);
    }

    /** Told the number of unread messages. */
    interface UnreadCountListener {
        void onUnreadCount(int count);
    }

    /** An unread-count listener by the name the menu gives it. */
    interface CountCallback extends UnreadCountListener {
        void onCount(int count);

        @Override
        default void onUnreadCount(int count) {
            onCount(count);
        }
    }

    void clear();

    void addListener(MessageListener listener);

    void removeListener(MessageListener listener);

    void addCountCallback(UnreadCountListener callback);

    default void addListener(CountCallback callback) {
        addCountCallback(callback);
    }

    void removeDevice(String serial);

    void setNeedRefresh(boolean need);

    boolean removeMessage(DeviceInfo msg);

    void loadMessages();

    void loadUnread(boolean isForce);

    boolean addMessage(DeviceInfo msg);

    void refreshMessages();

    LinkedList<DeviceInfo> getMessageList();

    void clearOblatixMessages();
}
