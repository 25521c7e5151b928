package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.NORLEFEN.NVMS7000.app.CustomApplication;

/**
 * Connectivity helper.
 *
 */
public class ConnectivityHelper {

    /**
     * Singleton instance.
     */
    public static ConnectivityHelper instance = null;

    public ConnectivityManager connectivityManager;

    /**
     * Singleton instance getter.
     *
     * @return the singleton instance.
     */
    public synchronized static ConnectivityHelper getInstance() {
        if (instance == null) {
            instance = new ConnectivityHelper();
        }
        return instance;
    }

    public ConnectivityHelper() {}

    /**
     * Connectivity manager getter.
     *
     * @return a connectivity manager for the application.
     */
    public synchronized ConnectivityManager getConnectivityManager() {
        // Looked up once on first use and then cached. Synchronized so that concurrent first calls
        // share a single lookup.
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) CustomApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return connectivityManager;
    }

    /**
     * Check if the intent was launched from history.
     *
     * @param intent Intent to examine.
     * @return true if the flag is set.
     */
    public boolean hasFlagSet(Intent intent) {
        // A null intent counts as not launched from history.
        if (intent == null) {
            return false;
        }
        int flags = intent.getFlags();
        // Tests only the launched-from-history bit and ignores all other flags.
        if ((flags & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) > 0) {
            return true;
        }
        return false;
    }
}
