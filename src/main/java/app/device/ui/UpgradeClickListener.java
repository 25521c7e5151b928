/*
 * Opens the device upgrade screen with an explicit intent, using the fragment's root activity as
 * context and the fragment to start it.
 */
package app.device.ui;

import android.content.Intent;
import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.UpgradeDeviceActivity;

public class UpgradeClickListener implements View.OnClickListener {
    public final LocalDeviceFragment fragment;

    public UpgradeClickListener(LocalDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.fragment.getRootActivity(), UpgradeDeviceActivity.class);
        this.fragment.startActivity(intent);
    }
}
