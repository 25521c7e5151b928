/*
 * Login callback for the Wi-Fi configuration screen; it does no work itself but wraps each result
 * in WiFiConfigResultRunnable and posts it to the activity's handler, so the result is handled on
 * that handler's thread.
 */
package app.wifi.listeners;

import com.NORLEFEN.NVMS7000.ui.control.devices.wifi.WiFiConfigActivity;

import app.player.callback.ConnectionManager;

public class WiFiConfigCallback implements ConnectionManager.LoginListener {
    public final WiFiConfigActivity activity;

    public WiFiConfigCallback(WiFiConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLogin(ConnectionManager.LoginInfo loginInfo) {
        WiFiConfigActivity.getHandler(this.activity).post(new WiFiConfigResultRunnable(this, loginInfo));
    }
}
