/*
 * Receives the item picked in DomainPickerPopup and copies its name, domain and status into the
 * activity's domain label, address field and port field.
 */
package app.device.adddevice.ui;

import app.localdevice.domainpicker.DomainItem;
import app.localdevice.domainpicker.DomainPickerPopup;
import com.NORLEFEN.NVMS7000.ui.control.devices.adddevices.LocalDeviceInfoActivity;

public class AddressCallback implements DomainPickerPopup.ItemSelectListener {
    public final LocalDeviceInfoActivity activity;

    public AddressCallback(LocalDeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(DomainItem item) {
        LocalDeviceInfoActivity.getOblatixDomainText(activity).setText(item.getName());
        // Appending "" makes each argument a String, so the CharSequence overload of setText is
        // the one called.
        LocalDeviceInfoActivity.getIpDomainEdit(activity).setText(item.getDomain() + "");
        LocalDeviceInfoActivity.getPortEdit(activity).setText(item.getStatus() + "");
    }
}
