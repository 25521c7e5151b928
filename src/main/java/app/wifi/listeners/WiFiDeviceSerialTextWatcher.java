/*
 * Keeps the serial screen's Next button in step with a text field: on every change the button is
 * enabled only when the text is non-empty.
 */
package app.wifi.listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.NORLEFEN.NVMS7000.ui.control.devices.wifi.WiFiDeviceSerialActivity;

public class WiFiDeviceSerialTextWatcher implements TextWatcher {
    public final WiFiDeviceSerialActivity activity;

    public WiFiDeviceSerialTextWatcher(WiFiDeviceSerialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // TextUtils.isEmpty is true for null or zero length, so clearing the field disables Next,
        // while a single space counts as input and enables it.
        if (TextUtils.isEmpty(s)) {
            WiFiDeviceSerialActivity.getNextButton(this.activity).setEnabled(false);
        } else {
            WiFiDeviceSerialActivity.getNextButton(this.activity).setEnabled(true);
        }
    }
}
