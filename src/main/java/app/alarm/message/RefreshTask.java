/*
 * When executed, this task tells every registered message listener that a refresh succeeded,
 * calling them in list order.
 */
package app.alarm.message;

import java.util.ArrayList;
import java.util.Iterator;

import app.alarm.api.CloudMessageApi;
import app.util.task.BaseTask;

public class RefreshTask extends BaseTask {
    public ArrayList<CloudMessageApi.MessageListener> listeners = null;

    public RefreshTask(ArrayList<CloudMessageApi.MessageListener> listener) {
        this.listeners = listener;
    }

    @Override
    public boolean execute() {
        // A null list makes execute return false; an empty list notifies no one but still returns
        // true.
        if(this.listeners == null) {
            return false;
        } else {
            Iterator iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                CloudMessageApi.MessageListener listener = (CloudMessageApi.MessageListener)iterator.next();
                listener.onRefreshSuccess();
            }

            return true;
        }
    }
}
