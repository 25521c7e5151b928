/*
 * Reports whether any active network is connected and whether the Wi-Fi network is connected,
 * using the ConnectivityManager from ConnectivityHelper.
 */
package app.util;

import app.logging.Logger;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.core.ConnectivityHelper;

/**
 * 判断网络是否连接
 */
public class NetStatusUtil {
    public static boolean isNetworkConnected() {
        ConnectivityManager conMan = ConnectivityHelper.getInstance().getConnectivityManager();
        // No active network gives null, which returns false.
        NetworkInfo info = conMan.getActiveNetworkInfo();
        if (info != null) {
            Logger.info("NetStatusUtil", "网络连接状态： " + info.isConnected());
            return info.isConnected();
        }
        return false;
    }

    /**
     * 判断wifi是否连接
     */
    public static boolean isWifiConnected() {
        ConnectivityManager conMan = ConnectivityHelper.getInstance().getConnectivityManager();
        // Checks only the Wi-Fi network type; any state other than CONNECTED, or a null info,
        // returns false.
        NetworkInfo info = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (info != null) {
            NetworkInfo.State wifi = info.getState();
            if (NetworkInfo.State.CONNECTED == wifi) {
                return true;
            }
        }
        return false;
    }
}
