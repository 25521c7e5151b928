/*
 * Enables the Wi-Fi info screen's Next button only while the watched field holds text, checked
 * again on every change.
 */
package app.wifi.listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.NORLEFEN.NVMS7000.ui.control.devices.wifi.WiFiInfoActivity;

public class WiFiInfoTextWatcher implements TextWatcher {
    public final WiFiInfoActivity activity;

    public WiFiInfoTextWatcher(WiFiInfoActivity activity) {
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
        // Null or zero-length text disables the button; any character, whitespace included,
        // enables it.
        if (TextUtils.isEmpty(s)) {
            WiFiInfoActivity.getNextButton(this.activity).setEnabled(false);
        } else {
            WiFiInfoActivity.getNextButton(this.activity).setEnabled(true);
        }
    }
}
