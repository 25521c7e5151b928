/*
 * Keeps the network name and password in the WiFiConfigData singleton for the configuration page.
 * The name field is pre-filled from the phone's current Wi-Fi connection, but only after the
 * location permission asked for in onCreate is granted. The next button starts disabled.
 */
package com.NORLEFEN.NVMS7000.ui.control.devices.wifi;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.ui.permission.FineLocationPermission;
import app.ui.permission.PermissionResultUtil;
import app.wifi.listeners.WiFiConfigData;
import app.wifi.listeners.WiFiInfoCallback;
import app.wifi.listeners.WiFiInfoClickListener;
import app.wifi.listeners.WiFiInfoCloseClickListener;
import app.wifi.listeners.WiFiInfoTextWatcher;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.control.main.BaseActivity;

/**
 * Second Wi-Fi set-up step: the name and password of the network the device is to join. The name
 * of the network the phone is on is filled in once location permission is granted.
 */
public class WiFiInfoActivity extends BaseActivity {
    public EditText ssidEditText;
    public EditText passwordEditText;
    public Button nextButton;

    public static Button getNextButton(WiFiInfoActivity activity) {
        return activity.nextButton;
    }

    public static void onNextClick(WiFiInfoActivity activity) {
        // The password is stored as typed, with no trimming and even when empty.
        WiFiConfigData.getInstance().setSsid(activity.ssidEditText.getText().toString());
        WiFiConfigData.getInstance().setPassword(activity.passwordEditText.getText().toString());
        activity.startActivity(new Intent(activity, WiFiPrepareActivity.class));
    }

    /**
     * WifiInfo wraps a UTF-8 name in double quotes; they are removed.
     */
    public static void onPermissionGranted(WiFiInfoActivity activity) {
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // With Wi-Fi turned off nothing is filled in, and the user types the name.
        WifiInfo wifiInfo = wifiManager.isWifiEnabled() ? wifiManager.getConnectionInfo() : null;
        // Android reports UNKNOWN_SSID when the name cannot be read, for example without location
        // permission, and that value must not end up in the field.
        if (wifiInfo != null && wifiInfo.getSSID() != null && !WifiManager.UNKNOWN_SSID.equals(wifiInfo.getSSID())) {
            // Removes every double quote, including any inside the name itself.
            activity.ssidEditText.setText(wifiInfo.getSSID().replace("\"", ""));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_info_activity);

        leftButton.setBackgroundResource(R.drawable.back_selector);
        rightButton.setVisibility(View.INVISIBLE);
        titleText.setText(R.string.kWifiAdd);
        ssidEditText = (EditText) findViewById(R.id.wifi_info_ssid_edittext);
        passwordEditText = (EditText) findViewById(R.id.wifi_info_password_edittext);
        nextButton = (Button) findViewById(R.id.wifi_info_next_button);

        leftButton.setOnClickListener(new WiFiInfoCloseClickListener(this));
        nextButton.setOnClickListener(new WiFiInfoClickListener(this));
        ssidEditText.addTextChangedListener(new WiFiInfoTextWatcher(this));
        nextButton.setEnabled(false);
        // Request code 11 ties this request to the branch in onRequestPermissionsResult.
        FineLocationPermission.requestFineLocation(this, new WiFiInfoCallback(this), 11);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The field is filled only if every permission asked for was granted; otherwise a toast is
        // shown and the name must be typed. Any other request code goes to BaseActivity.
        if (requestCode == 11 && PermissionResultUtil.allGranted(grantResults)) {
            onPermissionGranted(this);
        } else if (requestCode == 11) {
            Toast.makeText(this, R.string.kPermissionsNotGranted, Toast.LENGTH_SHORT).show();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
