/*
 * Delayed task that hides the refresh spinner of the fragment behind the given OnRefreshListener.
 */
package app.alarm.ui;

/**
 * 结束刷新任务
 */

public class StopRefreshTask implements Runnable {
    public final OnRefreshListener listener;

    public StopRefreshTask(OnRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.refreshView.setRefreshing(false);
    }
}
