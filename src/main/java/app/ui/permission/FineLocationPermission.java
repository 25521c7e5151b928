/*
 * Requests fine location permission for an activity. The callback runs at once when the permission
 * is already held or when SkinConfig.skinEnabled is false. Otherwise the system request is made,
 * and the outcome reaches the activity's result handling rather than the callback.
 */
package app.ui.permission;

import android.app.Activity;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;

import app.config2.SkinConfig;

public class FineLocationPermission {

    public static void requestFineLocation(Activity activity, PermissionCallback callback, int requestCode) {
        if (!SkinConfig.skinEnabled) {
            callback.onGranted();
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") == 0) {
            callback.onGranted();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, requestCode);
        }
    }
}
