/*
 * Shows the fragment's refresh indicator, then asks CloudMessageManager to refresh messages, so
 * the spinner is already visible when loading begins.
 */
package app.alarm.ui;

import app.alarm.message.CloudMessageManager;

/**
 * 使下拉变刷新
 */
public class RefreshRunnable implements Runnable {
    public final AlarmFragment fragment;

    public RefreshRunnable(AlarmFragment alarmFragment) {
        this.fragment = alarmFragment;
    }

    @Override
    public void run() {
        AlarmFragment.getRefreshView(fragment).setRefreshing(true);
        CloudMessageManager.getInstance().refreshMessages();
    }
}
