/*
 * Tells whether a permission result array grants every permission.
 */
package app.ui.permission;

public class PermissionResultUtil {

    public static boolean allGranted(int[] grantResults) {
        // An empty result array counts as not granted.
        if (grantResults.length < 1) return false;
        for (int r : grantResults) {
            if (r != 0) return false;
        }
        return true;
    }
}
