/*
 * Permission callback for the cache settings screen. Its onGranted is empty, so a granted
 * permission leads to no further action from here.
 */
package app.ui.upgrade;

import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.CacheConfigActivity;

import app.ui.permission.PermissionCallback;

public class CacheConfigEmptyCallback implements PermissionCallback {
    public final CacheConfigActivity activity;

    public CacheConfigEmptyCallback(CacheConfigActivity cacheConfigActivity) {
        activity = cacheConfigActivity;
    }

    @Override
    public void onGranted() {
    }
}
