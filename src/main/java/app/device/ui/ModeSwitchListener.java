/*
 * Header button handler that leaves select mode for NORMAL and refreshes the header, or in any
 * other mode opens or closes the scan panel through the fragment.
 */
package app.device.ui;

import android.view.View;

public class ModeSwitchListener implements View.OnClickListener {
    public final LocalDeviceFragment fragment;

    public ModeSwitchListener(LocalDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Select mode returns to normal; any other mode toggles the scan panel.
        switch (this.fragment.viewMode) {
            case SELECT_DEVICE:
                this.fragment.viewMode = LocalDeviceFragment.ViewMode.NORMAL;
                this.fragment.refreshHeader();
                return;
            default:
                this.fragment.toggleScanPanel();
                return;
        }
    }
}
