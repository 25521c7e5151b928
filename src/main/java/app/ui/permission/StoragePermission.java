/*
 * Requests the external-storage read and write permissions as a pair. The callback runs at once
 * when both are held or SkinConfig.skinEnabled is false. Otherwise both are requested under the
 * caller's request code.
 */
package app.ui.permission;

import android.app.Activity;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;

import app.config2.SkinConfig;

public class StoragePermission {

    public static final String[] STORAGE_PERMISSIONS = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    public static void requestStorage(Activity activity, PermissionCallback callback, int requestCode) {
        if (!SkinConfig.skinEnabled) {
            callback.onGranted();
            return;
        }
        int readStorage = ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE");
        int writeStorage = ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
        // If either one is missing, both are requested together, and results arrive in the order
        // of STORAGE_PERMISSIONS.
        if (readStorage == 0 && writeStorage == 0) {
            callback.onGranted();
        } else {
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, requestCode);
        }
    }
}
