/*
 * Adds no behaviour to WifiSsidWatcher, so a password edit runs the same activity check.
 */
package app.ui.config;

import com.NORLEFEN.NVMS7000.ui.control.config.WiFiQRGenrateActivity;

/**
 * The password field's watcher: the same re-check as the Wi-Fi name's.
 */
public class WifiPasswordWatcher extends WifiSsidWatcher {
    public WifiPasswordWatcher(WiFiQRGenrateActivity activity) {
        super(activity);
    }
}
