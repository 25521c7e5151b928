/*
 * Confirms the channel selection by copying each selected channel item into the fragment's
 * selectedDevices. With at least one selected, it returns to normal mode and opens the QR dialog.
 * With none selected it only shows a toast.
 */
package app.device.ui;

import android.view.View;

import com.NORLEFEN.NVMS7000.R;

import app.device.model.DeviceConnectInfo;
import app.ui.widget.ToastHelper;

public class SelectConfirmClickListener implements View.OnClickListener {
    public final LocalDeviceFragment fragment;

    public SelectConfirmClickListener(LocalDeviceFragment fragment) {
        this.fragment=fragment;
    }
    @Override
    public void onClick(View v) {

        fragment.selectedDevices.clear();
        for (DeviceConnectInfo item : fragment.deviceAdapter.getChannelItems()) {
            if (item.isSelected()) {
                fragment.selectedDevices.add(item);
            }
        }
        if (fragment.selectedDevices.size() > 0) {
            // The mode is reset first, and showQrCodeDialog then reads the copied selectedDevices
            // list.
            fragment.viewMode = LocalDeviceFragment.ViewMode.NORMAL;
            fragment.refreshHeader();
            fragment.showQrCodeDialog();
        } else {
            ToastHelper.showToast(fragment.getContext(), R.string.kSelectAtLeastOneDevice, 0);
        }
    }
}
