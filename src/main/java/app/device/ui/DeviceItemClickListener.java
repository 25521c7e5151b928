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
        // While the scan panel is open, a tap only closes it and is not handled as a row click.
        if (this.fragment.scanPanel.getVisibility() == 0) {
            this.fragment.collapseScanPanel();
            return;
        }
        DeviceDetail device = (DeviceDetail) this.fragment.devices.get(position);
        // Select mode toggles the row's selection; otherwise a non-null device opens its details.
        switch (this.fragment.mode) {
            case SELECT_DEVICE:
                this.fragment.toggleSelect(view, position);
                return;
            default:
                if (device != null) {
                    this.fragment.openDeviceInfo(device);
                    return;
                }
                return;
        }
    }
}
