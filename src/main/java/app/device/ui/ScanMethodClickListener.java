/*
 * Sends a tap in the scan panel to the matching add flow. It closes the panel, then compares the
 * item's label with localized strings for manual add, QR scan, Wi-Fi add, online devices and QR
 * generation, and calls the fragment method for the match. Scanning first requests camera and
 * storage permission, and the grant continues in the fragment's permission callback.
 */
package app.device.ui;

import android.view.View;
import android.widget.AdapterView;

import com.NORLEFEN.NVMS7000.R;

import app.ui.permission.CameraStoragePermission;

public class ScanMethodClickListener implements AdapterView.OnItemClickListener {
    public final LocalDeviceFragment fragment;

    public ScanMethodClickListener(LocalDeviceFragment fragment) {
        this.fragment=fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        fragment.hideScanPanel();
        LocalDeviceFragment.ScanItem scanItem = fragment.scanAdapter.getItem(position);
        // A label matching none of the strings does nothing beyond closing the panel.
        if (scanItem != null) {
            if (scanItem.getLabel().equals(fragment.getActivity().getResources().getString(R.string.kManuallyAdd))) {
                fragment.startManualAdd();
            } else if (scanItem.getLabel().equals(fragment.getActivity().getResources().getString(R.string.kSweep))) {
                // request code 10 is answered in LocalDeviceFragment.onRequestPermissionsResult
                CameraStoragePermission.requestCameraAndStorage(fragment.getRootActivity(), new ReloadDevicesCallback(this), 10);
            } else if (scanItem.getLabel().equals(fragment.getActivity().getResources().getString(R.string.kWifiAdd))) {
                fragment.startWifiAdd();
            } else if (scanItem.getLabel().equals(fragment.getActivity().getResources().getString(R.string.kOnlineDevice))) {
                fragment.startOnlineDeviceList();
            } else if (scanItem.getLabel().equals(fragment.getActivity().getResources().getString(R.string.kGenerateQRCode))) {
                fragment.enterSelectMode();
            }
        }
    }
}
