/*
 * Routes taps on device list rows: an open scan panel takes priority, then the fragment's view
 * mode picks between toggling the row's selection and opening the device's details.
 */
package app.device.ui;

import android.view.View;
import android.widget.AdapterView;

import app.device.api.DeviceDetail;

public class DeviceItemClickListener implements AdapterView.OnItemClickListener {
    public final LocalDeviceFragment fragment;

    public DeviceItemClickListener(LocalDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Visibility 0 is VISIBLE; while the scan panel is open, a row tap only closes it and
        // selects or opens nothing.
        if (this.fragment.scanPanel.getVisibility() == 0) {
            this.fragment.hideScanPanel();
            return;
        }
        DeviceDetail device = (DeviceDetail) this.fragment.devices.get(position);
        switch (this.fragment.viewMode) {
            case SELECT_DEVICE:
                this.fragment.toggleDevice(view, position);
                return;
            default:
                // Outside select mode a null entry at the tapped position is ignored.
                if (device != null) {
                    this.fragment.startDeviceInfo(device);
                    return;
                }
                return;
        }
    }
}
