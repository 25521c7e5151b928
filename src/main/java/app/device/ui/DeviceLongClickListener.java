/*
 * Handles long presses on the device list. It first closes the scan panel. Outside select mode it
 * opens the device info dialog for the pressed entry, giving the dialog the fragment's
 * deviceCallback plus the entry's name and timestamp.
 */
package app.device.ui;

import android.view.View;
import android.widget.AdapterView;

import app.device.api.DeviceDetail;
import app.ui.helper.DeviceInfoHelper;
import app.ui.widget.CustomDialog;

public class DeviceLongClickListener implements AdapterView.OnItemLongClickListener {
    public final LocalDeviceFragment fragment;

    public DeviceLongClickListener(LocalDeviceFragment  fragment) {
        this.fragment=fragment;
    }
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        fragment.hideScanPanel();
        switch (fragment.viewMode) {

            // In select mode a long press does nothing beyond closing the panel.
            case SELECT_DEVICE:
                break;
            default:
                // position is used as an index into the fragment's devices list, which is the list
                // the device adapter was built with.
                DeviceDetail item = fragment.devices.get(position);
                if (item != null) {
                    CustomDialog dlg = DeviceInfoHelper.createDeviceDialog(fragment.deviceCallback, fragment.getRootActivity(), item.getName(), item.getTimestamp());
                    dlg.show();
                }
                break;
        }
        // Returning true consumes the long press, so the list does not also deliver a normal item
        // click for it.
        return true;
    }
}
