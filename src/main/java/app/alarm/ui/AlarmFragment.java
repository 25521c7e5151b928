/*
 * Shows the alarm message list held by the CloudMessageManager singleton and keeps it in step with
 * that manager. onCreateView builds the views, then the adapter, then the listeners.
 * setupListeners registers a RefreshCallback, and onDestroyView removes that same instance.
 * onResume and onPause switch the manager's need-refresh flag on and off, and onResume also starts
 * a refresh when an account is logged in. The public static accessors let the listener classes in
 * this package reach the fragment's fields.
 */
package app.alarm.ui;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.account.impl.AccountBusiness;
import app.alarm.api.CloudMessageApi;
import app.alarm.message.CloudMessageManager;
import app.device.model.DeviceInfo;
import app.ui.main.listener.BaseMenuFragment;
import app.ui.main.listener.MenuType;
import app.logging.Logger;
import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.ui.component.SwipeRefreshView;

import java.util.LinkedList;

/**
 * 报警界面
 */
public class AlarmFragment extends BaseMenuFragment {
    /* 数据 */
    public AlarmListAdapter adapter = null;

    /**
     * Clear-all button; setupListeners routes its clicks to ClearAlarmClickListener.
     */
    public ImageView emptyImageView;
    public ListView alarmListView;
    /**
     * Entry to the alarm setting list; onResume re-enables it every time the fragment returns.
     */
    public TextView settingListText;

    /* 信息提示区 */
    public LinearLayout noInfoLayout;
    /**
     * Swipe container that drives both pull-to-refresh and load-more; RefreshCallback and
     * StopRefreshTask reset its indicators.
     */
    public SwipeRefreshView refreshView;

    /**
     * Written and read only through the static setDialog and getDialog helpers.
     */
    public Dialog dialog;
    public View contentView;

    /**
     * Kept in a field so that onDestroyView can unregister exactly the instance that
     * setupListeners added.
     */
    public CloudMessageApi.MessageListener refreshCallback;

    /**
     * Bound to the thread that constructs the fragment; OnRefreshListener posts its delayed
     * StopRefreshTask through it.
     */
    public Handler handler = new Handler();

    @Override
    public void refreshMenu() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the manager's need-refresh flag while the list is visible; onPause clears it again.
        CloudMessageManager.getInstance().setNeedRefresh(true);

        Logger.info("CustomLog", "进入消息列表");
        settingListText.setEnabled(true);

        // Posting to refreshView queues the runnable on the view's message queue instead of
        // running it inside onResume, and only when an account is logged in.
        if (AccountBusiness.getInstance().isLoggedIn()) {
            refreshView.post(new RefreshRunnable(this));
        }
    }

    @Override
    public void onPause() {
        Logger.info("CustomLog", "退出消息列表");
        CloudMessageManager.getInstance().setNeedRefresh(false);
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Locks the orientation to whatever the monitor reports: sensor landscape or portrait.
        setScreenOrientation(CustomApplication.getInstance().getMonitor().isLandscape() ?
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setCurrentMenu(MenuType.MENU_ALARM);
        contentView = inflater.inflate(R.layout.alarm_fragment, container,
                false);

        // Order matters: setupAdapter and setupListeners dereference the views that initViews
        // assigns.
        initViews();
        setupAdapter();
        setupListeners();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        // Unregisters the callback added in setupListeners before the views it updates are
        // released.
        CloudMessageManager.getInstance().removeListener(refreshCallback);
        super.onDestroyView();
    }

    /**
     * In landscape, the activity's fragment container and its left button are shown and this
     * fragment's own title bar is hidden. In portrait it is the reverse, and the activity's
     * content area is made visible.
     */
    public final void initViews() {
        FrameLayout titleLayout = getRootActivity().getFragmentContainer();

        FrameLayout content_left_logo = (FrameLayout) titleLayout.findViewById(R.id.content_left_button);
        RelativeLayout RelativeLayout = (RelativeLayout) contentView.findViewById(R.id.alarm_title_layout);
        FrameLayout content_layout = getRootActivity().getContentArea();
        if (CustomApplication.getInstance().getMonitor().isLandscape()) {
            titleLayout.setVisibility(View.VISIBLE);
            content_left_logo.setVisibility(View.VISIBLE);
            RelativeLayout.setVisibility(View.GONE);
        } else {
            RelativeLayout.setVisibility(View.VISIBLE);
            content_layout.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.GONE);

        }
        emptyImageView = (ImageView) contentView
                .findViewById(R.id.alarm_empty_imageview);
        emptyImageView.setBackgroundResource(R.drawable.alarm_empty_selector);

        alarmListView = (ListView) contentView.findViewById(R.id.alarm_list);

        settingListText = (TextView) contentView
                .findViewById(R.id.show_alarm_setting_list_textview);

        noInfoLayout = (LinearLayout) contentView
                .findViewById(R.id.no_info_layout);
        refreshView = (SwipeRefreshView) contentView.findViewById(R.id.alarm_list_swip_refresh);
    }

    public final void setupAdapter() {
        // The adapter is given the list object returned by getMessageList itself.
        LinkedList<DeviceInfo> messages = CloudMessageManager.getInstance()
                .getMessageList();
        // The empty-state layout follows the message list; the clear image shows either way.
        if (messages.isEmpty()) {
            noInfoLayout.setVisibility(View.VISIBLE);
        } else {
            noInfoLayout.setVisibility(View.GONE);
        }
        emptyImageView.setVisibility(View.VISIBLE);

        // The adapter's context is the root activity; the linkage listeners later inflate dialogs
        // with it and cast it to RootActivity.
        adapter = new AlarmListAdapter(getRootActivity(), messages);
        alarmListView.setAdapter(adapter);
    }


    public final void setupListeners() {
        // 清空报警
        emptyImageView.setOnClickListener(new ClearAlarmClickListener(this));
        settingListText.setOnClickListener(new AlarmSettingClickListener(this));

        alarmListView.setOnItemClickListener(new DeviceItemClickListener(this));
        alarmListView.setOnItemLongClickListener(new ItemLongClickListener(this));

        // Registered with the singleton manager; it stays registered until onDestroyView.
        refreshCallback = new RefreshCallback(this);
        CloudMessageManager.getInstance().addListener(refreshCallback);

        refreshView.setOnRefreshListener(new OnRefreshListener(this));
        refreshView.setOnLoadListener(new OnLoadMoreListener(this));
    }

    /**
     * Reloads the adapter from the manager, then derives the empty-state layout from the adapter's
     * count rather than from the list.
     */
    public final void updateAlarmList() {
        adapter.setAlarms(CloudMessageManager.getInstance().getMessageList());

        noInfoLayout.setVisibility(adapter.getCount() == 0 ? View.VISIBLE
                : View.GONE);
    }

    /**
     * Static accessors for the listener classes in this package.
     */
    public static AlarmListAdapter getAdapter(AlarmFragment fragment) {
        return fragment.adapter;
    }

    public static ListView getAlarmListView(AlarmFragment fragment) {
        return fragment.alarmListView;
    }

    public static SwipeRefreshView getRefreshView(AlarmFragment fragment) {
        return fragment.refreshView;
    }

    public static Dialog getDialog(AlarmFragment fragment) {
        return fragment.dialog;
    }

    public static void setDialog(AlarmFragment fragment, Dialog dialog) {
        fragment.dialog = dialog;
    }

    public static void refreshList(AlarmFragment fragment) {
        fragment.updateAlarmList();
    }
}
