/*
 * Click handler that closes the upgrade screen by finishing its activity without setting a result.
 */
package app.ui.upgrade;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.UpgradeDeviceActivity;

public class CloseActivityListener implements View.OnClickListener {
    public final UpgradeDeviceActivity activity;

    public CloseActivityListener(UpgradeDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
