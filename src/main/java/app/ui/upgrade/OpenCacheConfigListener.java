/*
 * Click handler that opens the cache configuration screen from the upgrade screen with an explicit
 * Intent; the upgrade activity is not finished, so it stays underneath.
 */
package app.ui.upgrade;

import android.content.Intent;
import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.CacheConfigActivity;
import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.UpgradeDeviceActivity;

public class OpenCacheConfigListener implements View.OnClickListener {
    public final UpgradeDeviceActivity activity;

    public OpenCacheConfigListener(UpgradeDeviceActivity activity) {
        this.activity = activity;

    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, CacheConfigActivity.class);
        activity.startActivity(intent);
    }
}
