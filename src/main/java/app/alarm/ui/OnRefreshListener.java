/*
 * Pull-to-refresh handler. When logged in, it shows the spinner and asks the manager to refresh
 * messages. When logged out, it hides the spinner again after one second through StopRefreshTask.
 */
package app.alarm.ui;

import app.account.impl.AccountBusiness;
import app.alarm.message.CloudMessageManager;
import app.logging.Logger;

/**
 * 刷新监听器
 */

public class OnRefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
    public final AlarmFragment fragment;

    public OnRefreshListener(AlarmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (AccountBusiness.getInstance().isLoggedIn()) {
            fragment.refreshView.setRefreshing(true);
            Logger.info("", "设置刷新开始");
            CloudMessageManager.getInstance().refreshMessages();
        } else {
            // Posted 1000 ms later on the fragment's handler, so the spinner shows briefly before
            // it is cleared.
            fragment.handler.postDelayed(new StopRefreshTask(this), 1000);
        }

    }
}
