/*
 * Permission callback that, once the permission is granted, passes its loading activity to
 * LoadingActivity.callEnterApp so startup continues.
 */
package app.startup;

import app.ui.permission.PermissionCallback;

import com.NORLEFEN.NVMS7000.ui.control.loading.LoadingActivity;

public class LoadingCompleteCallback implements PermissionCallback {
    public final LoadingActivity activity;

    public LoadingCompleteCallback(LoadingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        LoadingActivity.callEnterApp(activity);
    }
}
