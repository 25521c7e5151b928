/*
 * Shows the instruction page of the Wi-Fi set-up and leads on to the configuration page.
 */
package com.NORLEFEN.NVMS7000.ui.control.devices.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.wifi.listeners.WiFiPrepareClickListener;
import app.wifi.listeners.WiFiPrepareCloseClickListener;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.control.main.BaseActivity;

/**
 * Third Wi-Fi set-up step: asks the user to put the device into configuration mode.
 */
public class WiFiPrepareActivity extends BaseActivity {
    public Button nextButton;

    public static void onNextClick(WiFiPrepareActivity activity) {
        // The configuration page starts configuring as soon as it is created, and this page stays
        // on the back stack beneath it.
        activity.startActivity(new Intent(activity, WiFiConfigActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_prepare_activity);

        leftButton.setBackgroundResource(R.drawable.back_selector);
        rightButton.setVisibility(View.INVISIBLE);
        titleText.setText(R.string.kWifiAdd);
        nextButton = (Button) findViewById(R.id.wifi_prepare_next_button);

        leftButton.setOnClickListener(new WiFiPrepareCloseClickListener(this));
        nextButton.setOnClickListener(new WiFiPrepareClickListener(this));
    }
}
