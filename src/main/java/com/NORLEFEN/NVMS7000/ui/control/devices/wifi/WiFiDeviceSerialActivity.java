/*
 * Reads the serial from a text field that a QR scan can also fill. The next click checks the
 * serial through SadpWifiConfigurator, keeps a valid one in the WiFiConfigData singleton for the
 * later steps, and opens the Wi-Fi page. Request code 10 is used both for the scanner activity and
 * for the permission result that starts it.
 */
package com.NORLEFEN.NVMS7000.ui.control.devices.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.device.business.SadpWifiConfigurator;
import app.ui.permission.PermissionResultUtil;
import app.ui.widget.ToastHelper;
import app.wifi.listeners.WiFiConfigData;
import app.wifi.listeners.WiFiDeviceSerialCloseClickListener;
import app.wifi.listeners.WiFiDeviceSerialNextClickListener;
import app.wifi.listeners.WiFiDeviceSerialPermissionClickListener;
import app.wifi.listeners.WiFiDeviceSerialTextWatcher;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.control.devices.qrcode.CaptureActivity;
import com.NORLEFEN.NVMS7000.ui.control.main.BaseActivity;

/**
 * First Wi-Fi set-up step: the device serial, typed or scanned from the device's QR code.
 */
public class WiFiDeviceSerialActivity extends BaseActivity {
    public EditText serialEditText;
    public Button scanButton;
    public Button nextButton;

    public static Button getNextButton(WiFiDeviceSerialActivity activity) {
        return activity.nextButton;
    }

    /**
     * A valid serial is kept for the later steps and the Wi-Fi page opens.
     */
    public static void onNextClick(WiFiDeviceSerialActivity activity) {
        // Spaces around a typed or scanned serial are removed before the check.
        String serial = activity.serialEditText.getText().toString().trim();
        // login returning false is taken as an invalid serial; the page stays open with a short
        // toast.
        if (!SadpWifiConfigurator.getInstance().login(serial)) {
            ToastHelper.showToast(activity, R.string.kSerialNoInvalid, Toast.LENGTH_SHORT);
            return;
        }
        // Kept only after the check passes, so the later steps always read a serial that passed
        // this check.
        WiFiConfigData.getInstance().setDeviceSerial(serial);
        activity.startActivity(new Intent(activity, WiFiInfoActivity.class));
    }

    /**
     * The scanner checks the code and hands the serial back under "two_dimension_code_key".
     */
    public static void onPermissionGranted(WiFiDeviceSerialActivity activity) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        // This extra tells the scanner which kind of code it is reading.
        intent.putExtra("scan_device_qrcode_type", "local_device");
        activity.startActivityForResult(intent, 10);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_device_serial_activity);

        leftButton.setBackgroundResource(R.drawable.back_selector);
        rightButton.setVisibility(View.INVISIBLE);
        titleText.setText(R.string.kWifiAdd);
        serialEditText = (EditText) findViewById(R.id.wifi_device_serial_edittext);
        scanButton = (Button) findViewById(R.id.wifi_device_serial_scan_button);
        nextButton = (Button) findViewById(R.id.wifi_device_serial_next_button);

        leftButton.setOnClickListener(new WiFiDeviceSerialCloseClickListener(this));
        scanButton.setOnClickListener(new WiFiDeviceSerialPermissionClickListener(this));
        nextButton.setOnClickListener(new WiFiDeviceSerialNextClickListener(this));
        serialEditText.addTextChangedListener(new WiFiDeviceSerialTextWatcher(this));
        // The next button starts disabled.
        nextButton.setEnabled(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scan cancelled without data, or one without the serial extra, leaves the field as it
        // was.
        if (requestCode == 10 && data != null && data.getStringExtra("two_dimension_code_key") != null) {
            serialEditText.setText(data.getStringExtra("two_dimension_code_key"));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The scanner opens only when every permission asked for was granted; a refusal shows a
        // toast. Any other request code goes to BaseActivity.
        if (requestCode == 10 && PermissionResultUtil.allGranted(grantResults)) {
            onPermissionGranted(this);
        } else if (requestCode == 10) {
            Toast.makeText(this, R.string.kPermissionsNotGranted, Toast.LENGTH_SHORT).show();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
