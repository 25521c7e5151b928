/*
 * Load-more handler for the swipe view. When an account is logged in, it asks the manager for
 * further messages; RefreshCallback later clears the loading indicator.
 */
package app.alarm.ui;

import app.account.impl.AccountBusiness;
import app.alarm.message.CloudMessageManager;
import com.NORLEFEN.NVMS7000.ui.component.SwipeRefreshView;

/**
 * 加载监听器
 */

public class OnLoadMoreListener implements SwipeRefreshView.OnLoadListener {
    public final AlarmFragment fragment;

    public OnLoadMoreListener(AlarmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoad() {
        if (AccountBusiness.getInstance().isLoggedIn()) {
            CloudMessageManager.getInstance().loadMessages();
        }
    }
}
