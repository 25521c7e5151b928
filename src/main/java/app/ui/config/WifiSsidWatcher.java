/*
 * A text watcher that holds the activity and calls its updateGenerateButton after each edit. The
 * two earlier hooks are left empty.
 */
package app.ui.config;

import android.text.Editable;
import android.text.TextWatcher;

import com.NORLEFEN.NVMS7000.ui.control.config.WiFiQRGenrateActivity;

/**
 * Re-checks whether the generate button may be enabled whenever the Wi-Fi name (or, as
 * WifiPasswordWatcher, the password) changes.
 */
public class WifiSsidWatcher implements TextWatcher {
    public final WiFiQRGenrateActivity activity;

    public WifiSsidWatcher(WiFiQRGenrateActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the finished text matters, so nothing happens before or during a change.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, deletes and pastes included, so the button state follows the
        // field.
        activity.updateGenerateButton();
    }
}
