/*
 * Checks and requests the camera and external-storage write permissions for an activity. The
 * request method calls the callback at once when both are held. Otherwise it asks only for the
 * missing ones, using the caller's request code. The check method reports whether both are held.
 * When SkinConfig.skinEnabled is false, both methods skip the system checks and treat the
 * permissions as granted.
 */
package app.ui.permission;

import android.app.Activity;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;

import app.config2.SkinConfig;

public class CameraStoragePermission {

    public static void requestCameraAndStorage(Activity activity, PermissionCallback callback, int requestCode) {
        if (!SkinConfig.skinEnabled) {
            callback.onGranted();
            return;
        }
        int cameraResult = ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA");
        int storageResult = ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
        // 0 is PackageManager.PERMISSION_GRANTED. When a request is made, the callback is not
        // called here; the caller must handle the outcome in its permission-result method,
        // matching on the same request code.
        if (cameraResult == 0 && storageResult == 0) {
            callback.onGranted();
        } else if (cameraResult == 0) {
            // camera granted, storage denied
            ActivityCompat.requestPermissions(activity,
                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, requestCode);
        } else if (storageResult == 0) {
            // storage granted, camera denied
            ActivityCompat.requestPermissions(activity,
                    new String[]{"android.permission.CAMERA"}, requestCode);
        } else {
            // Both permissions are missing, so both are requested together and the result arrays
            // list them in this order.
            ActivityCompat.requestPermissions(activity,
                    new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}, requestCode);
        }
    }

    public static boolean hasCameraAndStorage(Activity activity) {
        if (!SkinConfig.skinEnabled) {
            return true;
        }
        int cameraResult = ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA");
        int storageResult = ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
        // Both permissions must be granted for this to return true; one denied permission is
        // enough for false.
        return cameraResult == 0 && storageResult == 0;
    }
}
