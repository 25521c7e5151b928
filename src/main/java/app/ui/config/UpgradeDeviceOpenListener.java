/*
 * Click handler on the local config fragment that starts the device upgrade screen through an
 * explicit intent whose context is the fragment's root activity.
 */
package app.ui.config;

import android.content.Intent;
import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.UpgradeDeviceActivity;

public class UpgradeDeviceOpenListener implements View.OnClickListener {
    public final LocalConfigFragment owner;

    public UpgradeDeviceOpenListener(LocalConfigFragment owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(owner.getRootActivity(), UpgradeDeviceActivity.class);
        owner.startActivity(intent);
    }
}
