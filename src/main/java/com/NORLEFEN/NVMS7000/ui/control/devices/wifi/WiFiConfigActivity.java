/*
 * Runs the configuration through the SadpWifiConfigurator singleton. startConfig registers a
 * callback and posts a timeout, and stopConfig removes both. The stopped flag separates an ending
 * the page chose itself from a timeout or failure, and only the latter shows the failure text with
 * the retry button. A found device ends the page and opens the add-device page.
 */
package com.NORLEFEN.NVMS7000.ui.control.devices.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.device.api.DeviceDetail;
import app.device.business.SadpWifiConfigurator;
import app.player.callback.ConnectionManager;
import app.wifi.listeners.WiFiConfigCallback;
import app.wifi.listeners.WiFiConfigConfirmClickListener;
import app.wifi.listeners.WiFiConfigData;
import app.wifi.listeners.WiFiConfigRefreshClickListener;
import app.wifi.listeners.WiFiConfigRefreshRunnable;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.control.devices.adddevices.LocalDeviceInfoActivity;
import com.NORLEFEN.NVMS7000.ui.control.main.BaseActivity;

/**
 * Last Wi-Fi set-up step: sends the network to the device by one-step configuration and waits for
 * the device with the entered serial to show up on the network; it then opens the add-device page
 * for it. Without an answer within TIMEOUT the configuration stops and can be retried.
 */
public class WiFiConfigActivity extends BaseActivity {
    /**
     * Milliseconds to wait for the device before the timeout task runs.
     */
    public static final long TIMEOUT = 60000L;
    /**
     * Created on the thread that builds the activity; the timeout task runs on that thread's
     * looper.
     */
    public Handler handler = new Handler();
    public TextView stateText;
    public Button refreshButton;
    public Button confirmButton;
    public RefreshHelper refreshHelper = new RefreshHelper(this);
    /** Set when the page ends the configuration itself, so stopConfig shows no timeout. */
    public boolean stopped = false;

    /** Stops the configuration when the waiting time is over. */
    public static class RefreshHelper {
        public final WiFiConfigActivity activity;
        public final Runnable timeoutTask;

        public RefreshHelper(WiFiConfigActivity activity) {
            this.activity = activity;
            this.timeoutTask = new WiFiConfigRefreshRunnable(this);
        }
    }

    public static Handler getHandler(WiFiConfigActivity activity) {
        return activity.handler;
    }

    public static void setStopped(WiFiConfigActivity activity, boolean stopped) {
        activity.stopped = stopped;
    }

    public static void stopConfig(WiFiConfigActivity activity) {
        // Removing the pending timeout keeps it from firing again after a stop.
        activity.handler.removeCallbacks(activity.refreshHelper.timeoutTask);
        // Clearing the listener first keeps results that arrive after the stop from reaching this
        // page.
        SadpWifiConfigurator.getInstance().setListener(null);
        SadpWifiConfigurator.getInstance().connect();
        // A timeout or a failed start arrives here with stopped false and shows the retry state;
        // onLoginResult and onDestroy set stopped before calling.
        if (!activity.stopped) {
            activity.showFailed();
        }
    }

    public static void refresh(WiFiConfigActivity activity) {
        // Cleared so that a timeout during the retry shows the failure state again.
        activity.stopped = false;
        activity.startConfig();
    }

    /**
     * SADP reports the device's serial in address and its IP address in userName.
     */
    public static void onLoginResult(WiFiConfigActivity activity, ConnectionManager.LoginInfo loginInfo) {
        String serial = WiFiConfigData.getInstance().getDeviceSerial();
        // Ignores results after the page has stopped, results when no serial was kept, and any
        // device whose address does not end with the entered serial.
        if (activity.stopped || serial == null || loginInfo.address == null || !loginInfo.address.endsWith(serial)) {
            return;
        }
        // Set before stopConfig so that a successful end shows no failure text.
        activity.stopped = true;
        stopConfig(activity);

        DeviceDetail detail = new DeviceDetail();
        // The IP address and port of the found device become the address the device is added with.
        detail.setHostAddress(loginInfo.userName);
        detail.setPort(loginInfo.port);
        LocalDeviceInfoActivity.setCurrentDevice(detail);
        Intent intent = new Intent(activity, LocalDeviceInfoActivity.class);
        intent.putExtra("device_action_key", 0);
        intent.putExtra("from_wifi_config_key", true);
        activity.startActivity(intent);
        // Finishing keeps the Back button from returning to a configuration page that has already
        // stopped.
        activity.finish();
    }

    public final void startConfig() {
        stateText.setText(R.string.kWiFiConfiguring);
        refreshButton.setVisibility(View.GONE);
        SadpWifiConfigurator.getInstance().setListener(new WiFiConfigCallback(this));
        // A false return means the configuration could not start; the listener is removed again
        // and no timeout is posted.
        if (!SadpWifiConfigurator.getInstance().login(WiFiConfigData.getInstance().getSsid(), WiFiConfigData.getInstance().getPassword())) {
            SadpWifiConfigurator.getInstance().setListener(null);
            showFailed();
            return;
        }
        // The timeout is posted only after a successful start, so each successful start has
        // exactly one pending timeout.
        handler.postDelayed(refreshHelper.timeoutTask, TIMEOUT);
    }

    public final void showFailed() {
        stateText.setText(R.string.kWiFiConfigFailed);
        refreshButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_config_activity);

        leftButton.setBackgroundResource(R.drawable.back_selector);
        rightButton.setVisibility(View.INVISIBLE);
        titleText.setText(R.string.kWifiAdd);
        stateText = (TextView) findViewById(R.id.wifi_config_state_textview);
        refreshButton = (Button) findViewById(R.id.wifi_config_refresh_button);
        confirmButton = (Button) findViewById(R.id.wifi_config_confirm_button);

        // The back button and the confirm button share the same handler.
        leftButton.setOnClickListener(new WiFiConfigConfirmClickListener(this));
        confirmButton.setOnClickListener(new WiFiConfigConfirmClickListener(this));
        refreshButton.setOnClickListener(new WiFiConfigRefreshClickListener(this));
        startConfig();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a configuration still running when the page closes, without showing the failure
        // state.
        if (!stopped) {
            stopped = true;
            stopConfig(this);
        }
    }
}
