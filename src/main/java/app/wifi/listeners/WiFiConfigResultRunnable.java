/*
 * Carries one login result from WiFiConfigCallback to the thread of the activity's handler, where
 * run passes the stored LoginInfo unchanged to the activity's onLoginResult.
 */
package app.wifi.listeners;

import com.NORLEFEN.NVMS7000.ui.control.devices.wifi.WiFiConfigActivity;

import app.player.callback.ConnectionManager;

public class WiFiConfigResultRunnable implements Runnable {
    public final WiFiConfigCallback callback;
    public final ConnectionManager.LoginInfo loginInfo;

    public WiFiConfigResultRunnable(WiFiConfigCallback callback, ConnectionManager.LoginInfo loginInfo) {
        this.callback = callback;
        this.loginInfo = loginInfo;
    }

    @Override
    public void run() {
        WiFiConfigActivity.onLoginResult(this.callback.activity, this.loginInfo);
    }
}
