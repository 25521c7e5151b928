/*
 * Requests write access to external storage. The callback runs right away when the permission is
 * already held or SkinConfig.skinEnabled is false. Otherwise the system request is made, and the
 * activity must react to its result using the same request code.
 */
package app.ui.permission;

import android.app.Activity;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;

import app.config2.SkinConfig;

public class WriteStoragePermission {

    public static void requestWriteStorage(Activity activity, PermissionCallback callback, int requestCode) {
        if (!SkinConfig.skinEnabled) {
            callback.onGranted();
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            callback.onGranted();
        } else {
            ActivityCompat.requestPermissions(activity,
                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, requestCode);
        }
    }
}
