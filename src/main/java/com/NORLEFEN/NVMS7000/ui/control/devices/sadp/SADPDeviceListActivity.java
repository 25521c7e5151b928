/*
 * Lists devices found by LAN discovery. onCreate builds the views and listeners, finishes at once
 * if the app config has the SDK disabled, and otherwise calls startSearch. startSearch shows a
 * progress bar and runs DeviceSearchTask on a shared single-thread executor. That task registers
 * searchCallback with the discovery singleton and schedules a RefreshTimerTask after 15 seconds.
 * reloadDevices refills the adapter's list from the device cache. Tapping a row hands the device
 * to the info screen through its static setter, and onDestroy queues a stop task on the same
 * executor and removes the callback.
 */
package com.NORLEFEN.NVMS7000.ui.control.devices.sadp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.device.cache.SadpDeviceCache;
import app.player.callback.SadpManager;
import app.melnedex.SadpDiscovery;
import app.ui.dialogs.CloseListClickListener;
import app.ui.dialogs.DeviceItemClickListener;
import app.ui.dialogs.HideListRunnable;
import app.ui.dialogs.RefreshCallback;
import app.ui.dialogs.RefreshTimerTask;
import app.ui.dialogs.SadpDeviceAdapter;
import app.util.ExecutorManager;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.NORLEFEN.NVMS7000.entity.SADPDevice;
import com.NORLEFEN.NVMS7000.ui.control.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class SADPDeviceListActivity extends BaseActivity {

    /**
     * The adapter holds this same list instance, so reloadDevices must clear and refill it rather
     * than replace it.
     */
    public final List<SADPDevice> devices = new ArrayList<SADPDevice>();

    public LinearLayout backgroundLayout;
    public LinearLayout waitProgressBar;

    /** 设备列表*/
    public ListView deviceListView;
    public SadpDeviceAdapter deviceAdapter;

    public SadpManager.SearchListener searchCallback;
    /**
     * Created when the activity is constructed on the main thread, so posted runnables run on the
     * UI thread.
     */
    public Handler handler = new Handler();

    /**
     * Static accessors give the listener, runnable and callback classes access to this activity's
     * members.
     */
    public static List<SADPDevice> getDevices(SADPDeviceListActivity activity) {
        return activity.devices;
    }

    public static void callOpenDeviceInfo(SADPDeviceListActivity activity, SADPDevice device) {
        activity.openDeviceInfo(device);
    }

    public static LinearLayout getWaitProgressBar(SADPDeviceListActivity activity) {
        return activity.waitProgressBar;
    }

    public static void callReloadDevices(SADPDeviceListActivity activity) {
        activity.reloadDevices();
    }

    public static Handler getHandler(SADPDeviceListActivity activity) {
        return activity.handler;
    }

    public static void callUpdateEmptyView(SADPDeviceListActivity activity) {
        activity.updateEmptyView();
    }

    public static SadpManager.SearchListener getSearchCallback(SADPDeviceListActivity activity) {
        return activity.searchCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sadp_device_list_activity);
        initViews();
        initListeners();
        // Runs after views and listeners exist; when the SDK is disabled the activity closes
        // without starting a search.
        if (!CustomApplication.getInstance().getConfig().isSdkEnabled()) {
            this.finish();
            return;
        }
        startSearch();
    }

    public final void initViews() {
        deviceListView = (ListView) findViewById(R.id.sadp_device_listview);
        deviceAdapter = new SadpDeviceAdapter(this, devices);
        deviceListView.setAdapter(deviceAdapter);

        rightButton.setVisibility(View.GONE);
        titleText.setText(getResources().getString(R.string.kOnlineDevice));
        this.waitProgressBar = ((LinearLayout) findViewById(R.id.sadp_device_wait_progress_bar));
        this.backgroundLayout = ((LinearLayout) findViewById(R.id.sadp_device_background));
    }

    public final void initListeners() {
        leftButton.setOnClickListener(new CloseListClickListener(this));
        deviceListView.setOnItemClickListener(new DeviceItemClickListener(this));
        searchCallback = new RefreshCallback(this);
    }

    /** 刷新界面列表 */
    public final void updateEmptyView() {
        // 显示 空视图 还是 列表
        if (devices != null && devices.size() > 0) {
            // The list is final and initialised here, so only its size decides whether the empty
            // background shows.
            backgroundLayout.setVisibility(View.GONE);
        } else {
            this.backgroundLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows progress and hides the empty view until results arrive. The search itself runs on the
     * executor, off the main thread.
     */
    public final void startSearch() {
        waitProgressBar.setVisibility(View.VISIBLE);
        backgroundLayout.setVisibility(View.GONE);
        ExecutorManager.getInstance().submitToSingleThread(new DeviceSearchTask());
    }

    /**
     * The static device must be set before startActivity, because the info screen's onCreate reads
     * it. Action 1 opens it in view mode.
     */
    public final void openDeviceInfo(SADPDevice device) {
        SADPDeviceInfoActivity.setSelectedDevice(device);
        Intent intent = new Intent();
        intent.putExtra("device_action_key", 1);
        intent.setClass(this, SADPDeviceInfoActivity.class);
        startActivity(intent);
    }

    /**
     * Copies a snapshot of the cache into the adapter's list. The adapter notify touches views, so
     * this must run on the main thread.
     */
    public final void reloadDevices() {
        devices.clear();
        devices.addAll(SadpDeviceCache.getInstance().getDevices());
        deviceAdapter.notifyDataSetChanged();
        updateEmptyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The stop task is queued on the same single-thread executor, so it runs after a pending
        // search task. The listener is also removed right away here.
        ExecutorManager.getInstance().submitToSingleThread(new StopSearchTask());
        SadpDiscovery.getInstance().removeListener(searchCallback);
    }

    /** 停止查找 任务 */
    private class StopSearchTask implements Runnable {
        public StopSearchTask() {
        }

        @Override
        public void run() {
            // 停止搜索
            SadpDiscovery.getInstance().stopSearch();
            SadpDiscovery.getInstance().removeListener(searchCallback);
        }
    }

    public class DeviceSearchTask implements Runnable {
        /**
         * Exposes the outer activity to helper classes that receive this task.
         */
        public final SADPDeviceListActivity activity = SADPDeviceListActivity.this;
        public DeviceSearchTask() {
        }

        @Override
        public void run() {
            if (!SadpDiscovery.getInstance().isSupported(30)) {
                // When discovery is not supported, HideListRunnable is posted to the main thread
                // and no listener or timer is set up.
                handler.post(new HideListRunnable(this));
                return;
            }
            // 15000 ms is 15 seconds. The Timer runs RefreshTimerTask on its own thread, not the
            // UI thread.
            int millis = 15000;
            SadpDiscovery.getInstance().addListener(searchCallback);
            Timer timer = new Timer();
            timer.schedule(new RefreshTimerTask(this), millis);
        }
    }

}
