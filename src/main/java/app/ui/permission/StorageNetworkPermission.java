/*
 * Requests the storage read and write permissions together with the internet, network-state and
 * Wi-Fi-state permissions. The callback runs immediately only when all five are held or
 * SkinConfig.skinEnabled is false. Otherwise the activity receives the outcome under the given
 * request code.
 */
package app.ui.permission;

import android.app.Activity;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;

import app.config2.SkinConfig;

public class StorageNetworkPermission {

    /**
     * Requested as one array, so the result arrays come back with entries in this order.
     */
    public static final String[] STORAGE_NETWORK_PERMISSIONS = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.INTERNET",
            "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.ACCESS_WIFI_STATE"
    };

    public static void requestStorageNetwork(Activity activity, PermissionCallback callback, int requestCode) {
        if (!SkinConfig.skinEnabled) {
            callback.onGranted();
            return;
        }
        int readStorage = ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE");
        int writeStorage = ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
        int internet = ContextCompat.checkSelfPermission(activity, "android.permission.INTERNET");
        int networkState = ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_NETWORK_STATE");
        int wifiState = ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_WIFI_STATE");
        // All five must be granted. If even one is missing, the whole array below is requested,
        // not only the missing entries.
        if (readStorage == 0 && writeStorage == 0 && internet == 0 && wifiState == 0 && networkState == 0) {
            callback.onGranted();
        } else {
            ActivityCompat.requestPermissions(activity, STORAGE_NETWORK_PERMISSIONS, requestCode);
        }
    }
}
