/*
 * A singleton bridge. On first use it registers itself with ExceptionManager, and from then on it
 * passes only audio exchange exceptions to every listener added through addListener.
 */
package app.sdk;

import com.hikvision.netsdk.HCNetSDK;

import device.hcnet.errors.ExceptionManager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the device SDK's voice talk exceptions to the live view's listeners.
 */
public class EventDispatcher implements ExceptionManager.ExceptionCallbackListener {
    public interface EventListener {
        void onException(int type, int code);
    }

    public static EventDispatcher instance;
    /**
     * Copy-on-write, so listeners can be added while a callback loop iterates without a concurrent
     * modification error.
     */
    public final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();

    public static synchronized EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
            ExceptionManager.getInstance().addCallback(instance);
        }
        return instance;
    }

    public void addListener(EventListener listener) {
        // Null listeners and ones already added are ignored, so each listener is called once per
        // exception.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void onException(int cmdType, int userId) {
        // Other exception types are dropped. The value received as userId is passed on as the
        // listener's code.
        if (cmdType != HCNetSDK.EXCEPTION_AUDIOEXCHANGE) {
            return;
        }
        for (EventListener listener : listeners) {
            listener.onException(cmdType, userId);
        }
    }
}
