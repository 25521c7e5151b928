/*
 * Lets the user pick channels for live preview (play_type 1) or playback (play_type 2) and, for
 * playback, a start and end time. onCreate reads the intent extras and then runs initViews,
 * initTimeRange, loadChannels and bindListeners in that order: each later step uses views, the
 * adapter or the picker controller built by an earlier one. loadChannels merges local devices,
 * cloud devices (only when logged in) and channel groups into one adapter. The listener classes
 * each receive the activity and reach its state through the static accessors at the end of the
 * class. ChannelLoadTask runs device checks on a thread pool, then stops the refresh spinner and
 * reloads the list while keeping the current selection.
 */
package com.NORLEFEN.NVMS7000.ui.control.play;

import androidx.recyclerview.widget.DefaultItemAnimator;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.account.impl.AccountBusiness;
import app.device.business.DeviceCheckTask;
import app.device.model.channel.CloudChannel;
import app.device.model.channel.GroupChannel;
import app.device.api.Device;
import app.device.api.DeviceDetail;
import app.device.DeviceManager;
import app.group.GroupManager;
import app.device.manager.LocalDeviceManager;
import app.ui.main.listener.MenuControl;
import app.playback.capture.DateTimePickerControl;
import app.playback.capture.FinishActivityListener;
import app.playback.capture.SingleChannelClickListener;
import app.playback.capture.SingleChannelSecondaryClickListener;
import app.playback.capture.HidePanelClickListener;
import app.playback.capture.PlaybackTimeCallback;
import app.playback.capture.StartTaskCallback;
import app.playback.capture.ChannelSelectResultListener;
import app.playback.capture.CancelClickListener;
import app.playback.capture.StopPreviewRunnable;
import app.channel.adapter.ChannelListAdapter;
import app.ui.list.item.ChannelGroup;
import app.ui.list.item.ChannelInfo;
import app.ui.list.item.DeviceInfo;
import app.playback.source.PlaybackSource;
import app.playback.util.PlaybackTimeUtil;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.control.main.BaseActivity;
import com.NORLEFEN.NVMS7000.ui.control.main.FixLinearLayoutManager;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class SingleChannelActivity extends BaseActivity {

    /**
     * Formats times to the minute, which matches initTimeRange zeroing the seconds of both
     * calendars; listeners reach it through getTimeFormat.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    public View mainLayout;

    public SwipeToLoadLayout swipeRefreshLayout; // 下拉刷新
    public RecyclerView recyclerView;
    public ChannelListAdapter channelAdapter;

    /**
     * Defaults to 1 (preview) when the intent has no play_type extra; any value other than 1 turns
     * on multi-select and the time panel in initViews.
     */
    public int playType = 1;             // 播放类型，1: 预览，2: 回放
    /**
     * Set only in initViews from playType and passed to the adapter as its multi-select flag, so
     * preview picks one item and playback may pick several.
     */
    public boolean playbackMode = false; // 多选模式
    /**
     * Not used here; listeners read it through getSelectedWindowSerial.
     */
    public int selectedWindowSerial = 0; // 窗口序列

    public RelativeLayout playbackSelectTimeLayout; // 回放时间选择区域
    public LinearLayout startTimeLayout;
    public TextView startTimeValue;
    public LinearLayout endTimeLayout;
    public TextView endTimeValue;
    public LinearLayout dateTimePickerLayout;
    public DateTimePickerControl controller;
    public View rightLayout;

    /**
     * Both calendars are filled by initTimeRange and later changed by the picker callback through
     * getStartCalendar and getEndCalendar.
     */
    public Calendar startCalendar = Calendar.getInstance();
    public Calendar endCalendar = Calendar.getInstance();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Re-lays out the screen on each rotation the activity receives, before the superclass
        // handles the new configuration.
        applyOrientation(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_channel_layout);
        // UNSPECIFIED lets the system pick the orientation, so rotation reaches
        // onConfigurationChanged and applyOrientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        Intent intent = getIntent();
        playType = intent.getIntExtra("play_type", 1);
        selectedWindowSerial = intent.getIntExtra("selected_window_serial", 0);

        // Order matters: initTimeRange writes to the time TextViews that initViews looks up,
        // loadChannels needs the adapter, and bindListeners needs the controller created in
        // initTimeRange.
        initViews();
        initTimeRange();
        loadChannels(false);
        bindListeners();

        // onConfigurationChanged is not called for the starting orientation, so the first layout
        // is applied here by hand.
        applyOrientation(getResources().getConfiguration());
    }

    /**
     * 根据屏幕方向布局
     */
    public final void applyOrientation(Configuration newConfig) {
        // In landscape, width is set to the display's heightPixels, which is the short side there;
        // on a 2340x1080 screen the list is 1080 px wide, not full width. The window goes full
        // screen, the title bar is hidden and the shared MenuControl.maskLayout is shown. Portrait
        // restores full width and the title bar and hides the mask, but leaves the mask colour as
        // set.
        ViewGroup.LayoutParams layoutParams = mainLayout.getLayoutParams();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();

            layoutParams.width = metrics.heightPixels;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            MenuControl.maskLayout.setBackgroundColor(getResources().getColor(R.color.mask_bg));
            MenuControl.maskLayout.setVisibility(View.VISIBLE);
            titleBar.setVisibility(View.GONE);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            titleBar.setVisibility(View.VISIBLE);
            MenuControl.maskLayout.setVisibility(View.GONE);
        }
        mainLayout.setLayoutParams(layoutParams);
    }

    /**
     * 处理时间选择标签点击
     */
    public final void onTimeTabClick(View v) {
        // Each tab works as a toggle: tapping the selected tab hides the picker, tapping the other
        // one switches the picker's start/end mode and keeps it visible. At most one tab is ever
        // selected, and clicks on any other view are ignored.
        if (v == startTimeLayout) {
            if (startTimeLayout.isSelected()) {
                controller.setVisibility(View.GONE);
                startTimeLayout.setSelected(false);
            } else {
                controller.setStartMode(true);
                controller.setVisibility(View.VISIBLE);

                startTimeLayout.setSelected(true);
                endTimeLayout.setSelected(false);
            }
        } else if (v == endTimeLayout) {
            if (endTimeLayout.isSelected()) {
                controller.setVisibility(View.GONE);
                endTimeLayout.setSelected(false);
            } else {
                controller.setStartMode(false);
                controller.setVisibility(View.VISIBLE);

                startTimeLayout.setSelected(false);
                endTimeLayout.setSelected(true);
            }
        }
    }

    /**
     * 刷新列表显示
     *
     * @param groupInfoList  分组列表
     * @param deviceInfoList 设备列表
     */
    public final void updateChannelList(List<ChannelGroup> groupInfoList, List<DeviceInfo> deviceInfoList) {
        // Does nothing before initViews has created the adapter; otherwise it replaces all data
        // and redraws every row.
        if (channelAdapter != null) {
            channelAdapter.setData(groupInfoList, deviceInfoList);
            channelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载通道信息
     *
     * @param checkOnline 为 true 时保留适配器中已选中的设备和分组
     */
    public final void loadChannels(boolean checkOnline) {
        // When checkOnline is true, the selected device and group are read from the adapter before
        // it gets new data, so they can be matched again by number below. onCreate passes false,
        // so the first load starts with nothing selected.
        DeviceInfo checkedDeviceInfo = null;
        if (checkOnline && channelAdapter != null) {
            checkedDeviceInfo = channelAdapter.getSelectedSubGroup();
        }
        ChannelGroup checkedGroupInfo = null;
        if (checkOnline && channelAdapter != null) {
            checkedGroupInfo = channelAdapter.getSelectedGroup();
        }

        List<DeviceInfo> deviceInfoList = new ArrayList<>();

        // 本地添加的设备
        for (DeviceDetail localDevice : LocalDeviceManager.getInstance().getDevices()) {
            // Devices without enabled channels are left out. A device whose channels are all type
            // 3 is still listed in playback, with an empty channel list.
            if (localDevice.getEnabledChannelCount() <= 0) {
                continue;
            }

            ArrayList<ChannelInfo> channelList = new ArrayList<>();
            for (app.device.model.channel.ChannelInfo channel : localDevice.getEnabledChannels()) {
                // 回放时跳过类型为 3 的通道
                if (playType == 2 && channel.getType() == 3) {
                    continue;
                }
                channelList.add(new ChannelInfo(localDevice.getName(), localDevice.getStatus(), localDevice.getAddress(),
                        localDevice.getTimestamp(), channel.getType(), channel.getChannelNo(), channel.getChannelName(),
                        localDevice.isOnline()));
            }

            // The source tag tells later code whether the device came from the local store or from
            // the cloud account.
            DeviceInfo deviceInfo = new DeviceInfo(localDevice.getName(), localDevice.getAddress(), localDevice.getTimestamp(),
                    PlaybackSource.DEVICE_LOCAL, channelList, localDevice.isOnline());
            // Only one device can be checked again, because the adapter reports a single selected
            // device; a match is by device number alone.
            if (checkedDeviceInfo != null && deviceInfo.getDeviceNumber() == checkedDeviceInfo.getDeviceNumber()) {
                deviceInfo.setChecked(true);
            }
            deviceInfoList.add(deviceInfo);
        }

        // 云设备中的通道
        if (AccountBusiness.getInstance().isLoggedIn()) {
            for (Device cloudDevice : DeviceManager.getInstance().getDevices()) {
                if (cloudDevice.getItemCount() <= 0) {
                    continue;
                }

                ArrayList<ChannelInfo> channelList = new ArrayList<>();
                for (CloudChannel channel : cloudDevice.getItems()) {
                    // 回放时跳过类型为 3 的通道
                    if (playType == 2 && channel.getType() == 3) {
                        continue;
                    }
                    channelList.add(new ChannelInfo(cloudDevice.getName(), cloudDevice.getStatus(), cloudDevice.getAddress(),
                            cloudDevice.getTimestamp(), channel.getType(), channel.getChannelNo(), channel.getChannelName(),
                            cloudDevice.isOnline()));
                }

                DeviceInfo deviceInfo = new DeviceInfo(cloudDevice.getName(), cloudDevice.getAddress(), cloudDevice.getTimestamp(),
                        PlaybackSource.DEVICE_CLOUD, channelList, cloudDevice.isOnline());
                if (checkedDeviceInfo != null && deviceInfo.getDeviceNumber() == checkedDeviceInfo.getDeviceNumber()) {
                    deviceInfo.setChecked(true);
                }
                deviceInfoList.add(deviceInfo);
            }
        }

        List<ChannelGroup> groupInfoList = new ArrayList<>();
        // Groups with a null or empty entry list are skipped; every listed group starts expanded.
        for (app.device.model.ChannelGroup channelGroup : GroupManager.getInstance().getGroups()) {
            List<GroupChannel> entryList = GroupManager.getInstance().listEntries(channelGroup);
            if (entryList == null || entryList.isEmpty()) {
                continue;
            }

            ChannelGroup groupInfo = new ChannelGroup(channelGroup.getId(), channelGroup.getName());
            groupInfo.setExpanded(true);

            ArrayList<ChannelInfo> channelList = new ArrayList<>();
            for (GroupChannel entry : entryList) {
                // 回放时跳过类型为 3 的通道
                if (playType == 2 && entry.getChannelType() == 3) {
                    continue;
                }
                channelList.add(new ChannelInfo(entry.getDeviceName(), entry.getDeviceStatus(), entry.getDeviceAddress(),
                        entry.getDeviceTimestamp(), entry.getChannelType(), entry.getChannelNo(), entry.getChannelName(),
                        entry.isDeviceOnline()));
            }
            groupInfo.setChannels(channelList);
            // The previously selected group is re-checked by group number, like the device above.
            if (checkedGroupInfo != null && groupInfo.getGroupNumber() == checkedGroupInfo.getGroupNumber()) {
                groupInfo.setChecked(true);
            }
            groupInfoList.add(groupInfo);
        }

        updateChannelList(groupInfoList, deviceInfoList);
    }

    public final void initTimeRange() {
        // The default range is the last three days: 3*24*3600*1000 = 259,200,000 ms, which fits in
        // an int, so the int arithmetic does not overflow. Seconds are zeroed; milliseconds are
        // kept.
        Date endTime = new Date(System.currentTimeMillis());
        startCalendar.setTimeInMillis(endTime.getTime() - 3 * 24 * 3600 * 1000);
        startCalendar.set(Calendar.SECOND, 0);
        endCalendar.setTime(endTime);
        endCalendar.set(Calendar.SECOND, 0);

        // The range is stored in PlaybackTimeUtil as well as in the two calendars.
        PlaybackTimeUtil.setRange(startCalendar.getTimeInMillis(), endCalendar.getTimeInMillis());

        startTimeValue.setText(timeFormat.format(startCalendar.getTime()));
        endTimeValue.setText(timeFormat.format(endCalendar.getTime()));

        // The picker is created here and not in initViews, so bindListeners must run after this
        // method to attach its callback.
        controller = new DateTimePickerControl(contentLayout);
    }

    public final void bindListeners() {
        // Each listener gets this activity and reads or changes its state through the static
        // accessors below.
        this.leftButton.setOnClickListener(new FinishActivityListener(this));
        this.startTimeLayout.setOnClickListener(new SingleChannelClickListener(this));
        this.endTimeLayout.setOnClickListener(new SingleChannelSecondaryClickListener(this));
        this.dateTimePickerLayout.setOnClickListener(new HidePanelClickListener(this));

        this.controller.setCallback(new PlaybackTimeCallback(this));

        // Pull-to-refresh goes to StartTaskCallback; ChannelLoadTask's onPostExecute is what ends
        // the spinner.
        this.swipeRefreshLayout.setOnRefreshListener(new StartTaskCallback(this));

        this.channelAdapter.setListener(new ChannelSelectResultListener(this));
        this.rightLayout.setOnClickListener(new CancelClickListener(this));
    }

    public final void initViews() {
        // titleText, rightButton and contentLayout come from BaseActivity; the right button is
        // hidden but still takes up its space.
        this.titleText.setText(R.string.kSelectChannel);
        this.rightButton.setVisibility(View.INVISIBLE);

        this.mainLayout = findViewById(R.id.main_layout);

        // Swipe Layout
        this.swipeRefreshLayout = (SwipeToLoadLayout) findViewById(R.id.swipe_refresh_layout);
        // 数据区域
        this.recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        // The list is sized by its parent, so changing the data does not change the RecyclerView's
        // own size.
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setLayoutManager(new FixLinearLayoutManager(this.contentLayout.getContext()));

        this.channelAdapter = new ChannelListAdapter();
        // playType is already set from the intent here, because onCreate reads it before calling
        // initViews.
        if (this.playType == 1) {
            this.playbackMode = false;
        } else {
            this.playbackMode = true;
        }
        this.channelAdapter.setMultiSelect(playbackMode);
        this.recyclerView.setAdapter(channelAdapter);

        this.playbackSelectTimeLayout = (RelativeLayout) findViewById(R.id.playback_select_time_layout);
        // The start/end time panel only appears in playback mode; in preview it is hidden and
        // takes no space.
        if (this.playType == 1) {
            this.playbackSelectTimeLayout.setVisibility(View.GONE);
        } else {
            this.playbackSelectTimeLayout.setVisibility(View.VISIBLE);
        }
        this.startTimeLayout = (LinearLayout) findViewById(R.id.time_start_layout);
        this.startTimeValue = (TextView) findViewById(R.id.time_start_value);
        this.endTimeLayout = (LinearLayout) findViewById(R.id.time_end_layout);
        this.endTimeValue = (TextView) findViewById(R.id.time_end_value);
        final TextView startTimeKey = (TextView) findViewById(R.id.time_start_key);
        // Each label is the localized text followed by a colon.
        startTimeKey.setText(String.format("%s%s", getString(R.string.kStartTime), ":"));
        final TextView endTimeKey = (TextView) findViewById(R.id.time_end_key);
        endTimeKey.setText(String.format("%s%s", getString(R.string.kEndTime), ":"));

        this.dateTimePickerLayout = (LinearLayout) findViewById(R.id.date_time_picker_layout);
        this.rightLayout = findViewById(R.id.right_layout);
    }

    /**
     * Runs one DeviceCheckTask per local device, plus a StopPreviewRunnable when logged in, in the
     * background; it then refreshes the list on the main thread.
     */
    public class ChannelLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... params) {
            List<DeviceDetail> deviceList = LocalDeviceManager.getInstance().getDevices();

            List<Runnable> taskList = new ArrayList<>();
            for (DeviceDetail device : deviceList) {
                taskList.add(new DeviceCheckTask(device));
            }
            if (AccountBusiness.getInstance().isLoggedIn()) {
                taskList.add(new StopPreviewRunnable(this));
            }
            // 没有任务时不创建线程池（线程数不能为 0）
            if (taskList.isEmpty()) {
                return null;
            }

            // 通过线程池执行任务，最多 6 个线程
            int poolSize = taskList.size() < 6 ? taskList.size() : 6;
            ExecutorService executorService = Executors.newFixedThreadPool(poolSize);
            for (Runnable task : taskList) {
                executorService.submit(task);
            }
            // 任务分配完后，调用shutDown()方法, 之后提交的任务不会被接受
            executorService.shutdown();
            // With Long.MAX_VALUE seconds this blocks until every task ends. An interrupt is
            // swallowed, and shutdownNow in finally then interrupts any tasks still running before
            // the method returns.
            try {
                // 等待所有任务执行完毕
                executorService.awaitTermination(Long.MAX_VALUE, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
            } finally {
                executorService.shutdownNow();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // onPostExecute runs on the main thread, so the spinner can stop here and the adapter
            // can be updated safely.
            getSwipeToLoadLayout(SingleChannelActivity.this).setRefreshing(false);

            // Reloads with checkOnline true so the refreshed online states appear without losing
            // the user's selected device and group.
            reloadChannels(SingleChannelActivity.this, true);
        }
    }

    /**
     * Static accessors used by listener classes that hold this activity; they return live fields,
     * not copies.
     */
    public static DateTimePickerControl getController(SingleChannelActivity activity) {
        return activity.controller;
    }

    public static void selectTimeTab(SingleChannelActivity activity, View v) {
        activity.onTimeTabClick(v);
    }

    public static void reloadChannels(SingleChannelActivity activity, boolean checkOnline) {
        activity.loadChannels(checkOnline);
    }

    public static int getPlayType(SingleChannelActivity activity) {
        return activity.playType;
    }

    public static SimpleDateFormat getTimeFormat() {
        return timeFormat;
    }

    public static int getSelectedWindowSerial(SingleChannelActivity activity) {
        return activity.selectedWindowSerial;
    }

    public static SwipeToLoadLayout getSwipeToLoadLayout(SingleChannelActivity activity) {
        return activity.swipeRefreshLayout;
    }

    public static LinearLayout getStartTimeLayout(SingleChannelActivity activity) {
        return activity.startTimeLayout;
    }

    public static LinearLayout getEndTimeLayout(SingleChannelActivity activity) {
        return activity.endTimeLayout;
    }

    public static Calendar getStartCalendar(SingleChannelActivity activity) {
        return activity.startCalendar;
    }

    public static Calendar getEndCalendar(SingleChannelActivity activity) {
        return activity.endCalendar;
    }

    public static TextView getStartTimeValue(SingleChannelActivity activity) {
        return activity.startTimeValue;
    }

    public static TextView getEndTimeValue(SingleChannelActivity activity) {
        return activity.endTimeValue;
    }
}
