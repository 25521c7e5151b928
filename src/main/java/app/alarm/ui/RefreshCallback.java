/*
 * Listener that the fragment registers with the message manager. A success reloads the list and
 * clears both swipe indicators. An error clears the indicators and shows the error text as a
 * toast.
 */
package app.alarm.ui;

import android.widget.Toast;

import app.alarm.api.CloudMessageApi;
import app.ui.widget.ToastHelper;
import app.logging.Logger;

/**
 * 消息刷新回调
 */

public class RefreshCallback implements CloudMessageApi.MessageListener {
    public final AlarmFragment fragment;

    public RefreshCallback(AlarmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshSuccess() {
        // The list is updated before the indicators are cleared.
        fragment.updateAlarmList();

        fragment.refreshView.setRefreshing(false);
        Logger.info("", "设置刷新结束");
        fragment.refreshView.setLoading(false);

    }

    @Override
    public void onRefreshError(String error) {
        // Both indicators are cleared because this one callback serves both pull-to-refresh and
        // load-more.
        fragment.refreshView.setRefreshing(false);
        fragment.refreshView.setLoading(false);
        // getContext needs the fragment to be attached, so the toast appears only while isAdded is
        // true.
        if (fragment != null && fragment.isAdded()) {


            ToastHelper.showToast(this.fragment.getContext(), error, Toast.LENGTH_SHORT);
        }
    }
}
