/*
 * When executed, this task reports a refresh error for one device serial to every registered
 * message listener, in list order.
 */
package app.alarm.message;

import java.util.ArrayList;
import java.util.Iterator;

import app.alarm.api.CloudMessageApi;
import app.util.task.BaseTask;

public class ReadStatusTask extends BaseTask {
    public ArrayList<CloudMessageApi.MessageListener> listeners = null;
    public String serial;

    public ReadStatusTask(ArrayList<CloudMessageApi.MessageListener> listener, String serial) {
        this.listeners = listener;
        this.serial = serial;
    }

    @Override
    public boolean execute() {
        // With no listener list the task reports failure by returning false; an empty list still
        // returns true.
        if(this.listeners == null) {
            return false;
        } else {
            Iterator iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                CloudMessageApi.MessageListener listener = (CloudMessageApi.MessageListener)iterator.next();
                listener.onRefreshError(this.serial);
            }

            return true;
        }
    }
}
