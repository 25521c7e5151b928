package app.ui.permission;

/**
 * Callback run when the requested permissions are available.
 */
public interface PermissionCallback {
    /**
     * Called only on the paths where no permission request is made.
     */
    void onGranted();
}
