/*
 * Keeps a single set of exception listeners for the app and connects it to the network SDK.
 * Creating the instance registers an ExceptionCallbackForwarder with the SDK, and the forwarder
 * then reads this manager's list on every SDK exception.
 */
package app.util;

import com.hikvision.netsdk.HCNetSDK;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * APP抓取异常检测回调管理类
 */

public class ExceptionCallbackManager {
    /**
     * Copy-on-write list, so the forwarder can iterate it while listeners are added or removed.
     */
    public volatile CopyOnWriteArrayList<ExceptionListener> listeners = new CopyOnWriteArrayList<>();

    public static ExceptionCallbackManager instance;

    public ExceptionCallbackManager() {
        listeners.clear();
        // Passing this from the constructor lets the SDK call back into the manager as soon as
        // registration completes.
        HCNetSDK.getInstance().NET_DVR_SetExceptionCallBack(new ExceptionCallbackForwarder(this));
    }

    /**
     * 获取实例
     */
    public static synchronized ExceptionCallbackManager getInstance() {
        // The method is synchronized, so only one instance is created and the SDK callback is
        // registered once through this path.
        if (instance == null) {
            instance = new ExceptionCallbackManager();
        }
        return instance;
    }
    /**
     * 获取监听器
     */
    public static CopyOnWriteArrayList getListeners(ExceptionCallbackManager manager) {

        return manager.listeners;
    }

    /**
     * 添加监听器
     */
    public synchronized void addListener(ExceptionListener listener) {
        // Null listeners are ignored, so dispatch never calls a null; adding the same listener
        // twice makes it get each callback twice.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * 移除监听器
     */
    public synchronized void removeListener(ExceptionListener listener) {
        listeners.remove(listener);
    }

    public interface ExceptionListener {
        /**
         * 异常回调监听
         */
        void onException(int execeptionType, int userID, int handle);
    }
}
