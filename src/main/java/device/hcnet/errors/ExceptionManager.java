/*
 * Keeps the two listener lists that ExceptionDispatcher delivers SDK exceptions to, and registers
 * that dispatcher with the HCNetSDK singleton in its constructor. getInstance creates the manager
 * lazily, so the SDK hook is installed on the first call to getInstance.
 */
package device.hcnet.errors;

import com.hikvision.netsdk.HCNetSDK;

import java.util.concurrent.CopyOnWriteArrayList;

public class ExceptionManager {

    public interface ExceptionCallbackListener{
        void onException(int cmdType, int userId);
    }

    public interface ExceptionListener{
        void onException(int userId, int handle);
    }

    public static volatile ExceptionManager instance;

    /**
     * Double-checked locking: the volatile field makes a fully constructed manager visible to
     * threads that skip the synchronized block.
     */
    public static ExceptionManager getInstance(){
        if(instance == null){
            synchronized (ExceptionManager.class){
                if(instance == null){
                    instance = new ExceptionManager();
                }
            }
        }
        return instance;
    }

    public final CopyOnWriteArrayList<ExceptionCallbackListener> callbacks;
    public final CopyOnWriteArrayList<ExceptionListener> exceptionListeners;
    public final Object callbackLock;
    public final Object listenerLock;

    public ExceptionManager(){
        this.callbacks = new CopyOnWriteArrayList<>();
        this.exceptionListeners = new CopyOnWriteArrayList<>();
        this.callbackLock = new Object();
        this.listenerLock = new Object();
        callbacks.clear();
        exceptionListeners.clear();
        final ExceptionDispatcher dispatcher = new ExceptionDispatcher(this);
        // Hands out this before the constructor returns, but both lists are already assigned, so a
        // callback arriving now finds empty lists rather than nulls.
        HCNetSDK.getInstance().NET_DVR_SetExceptionCallBack(dispatcher);
    }

    public void addCallback(ExceptionCallbackListener callback){
        synchronized (callbackLock) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(ExceptionCallbackListener callback){
        synchronized (callbackLock){
            callbacks.remove(callback);
        }
    }
}
