/*
 * Asks CloudMessageBusiness in the background to mark one alarm read. On success it flags the
 * alarm online, reloads the unread state, and redraws the row.
 */
package app.alarm.ui;

import android.os.AsyncTask;

import app.account.impl.CloudMessageBusiness;
import app.alarm.message.CloudMessageManager;

/**
 * 联动任务
 */

public class LinkageTask extends AsyncTask<Void, Void, Boolean> {
    public final AlarmLinkageClickListener linkageListener;

    public LinkageTask(AlarmLinkageClickListener linkageListener) {
        this.linkageListener = linkageListener;
    }

    @Override
    public Boolean doInBackground(Void... params) {
        // Runs off the UI thread; the Boolean result is passed to onPostExecute.
        return CloudMessageBusiness.getInstance().markAlarmRead(
                linkageListener.alarm);
    }

    @Override
    public void onPostExecute(Boolean result) {
        // On a false result the alarm keeps its current colour and nothing is reloaded.
        if (result) {
            linkageListener.alarm.setOnline(true);
            CloudMessageManager.getInstance().loadUnread(true);
            linkageListener.adapter.notifyDataSetChanged();
        }
    }
}
