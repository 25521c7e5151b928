/*
 * Receives exception callbacks from the network SDK and passes each one to every listener
 * registered in an ExceptionCallbackManager. The manager creates this forwarder and registers it
 * with the SDK, and the forwarder reads the manager's listener list on each callback.
 */
package app.util;

import app.logging.Logger;
import com.hikvision.netsdk.ExceptionCallBack;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 *
 * APP抓取异常检测回调和分发
 */

public class ExceptionCallbackForwarder implements ExceptionCallBack {
    /**
     * Manager whose listener list is read on every callback.
     */
    public final ExceptionCallbackManager manager;

    public ExceptionCallbackForwarder(ExceptionCallbackManager manager) {
        this.manager = manager;
    }

    @Override
    public void fExceptionCallBack(int execeptionType, int userID, int handle) {
        try {
            // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
            // during dispatch do not disturb this loop.
            CopyOnWriteArrayList<ExceptionCallbackManager.ExceptionListener> exceptionListeners = ExceptionCallbackManager.getListeners(manager);
            // The loop sits inside the try, so an exception from one listener skips the listeners
            // after it for this callback.
            for (ExceptionCallbackManager.ExceptionListener listener : exceptionListeners) {
                listener.onException(execeptionType, userID, handle);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Records the failed callback's type, user id and handle to the SD-card log, which
            // writes only when its feature switch is on.
            SdCardLogWriter.getInstance().write("APP上层异常捕获： " +
                    "execeptionType: " + execeptionType +
                    "     userID: " + userID +
                    "     handle: " + handle);
            Logger.debug("zzzzzzzzzzzzz", "execeptionType: " + execeptionType);
        }
    }
}
