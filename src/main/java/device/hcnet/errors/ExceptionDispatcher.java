/*
 * Receives HCNetSDK exception callbacks and passes each one to the listeners held by an
 * ExceptionManager, choosing the list by exception type. Any other type is dropped.
 */
package device.hcnet.errors;

import com.hikvision.netsdk.ExceptionCallBack;

public class ExceptionDispatcher implements ExceptionCallBack {

    public final ExceptionManager manager;

    public ExceptionDispatcher(ExceptionManager manager) {
        this.manager = manager;
    }

    @Override
    public void fExceptionCallBack(int type, int userId, int handle) {
        // 32769 and 32784 are HCNetSDK exception type codes
        if(type == 32769) {
            // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
            // meanwhile don't disturb this loop.
            for (ExceptionManager.ExceptionListener exceptionListener : manager.exceptionListeners) {
                exceptionListener.onException(userId, handle);
            }
        } else if (type == 32784) {
            for (ExceptionManager.ExceptionCallbackListener callback : manager.callbacks) {
                callback.onException(userId, handle);
            }
        }
    }
}
