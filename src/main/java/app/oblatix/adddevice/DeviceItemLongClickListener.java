/*
 * Long-press handler that asks the device list controller to request deletion of the pressed
 * position.
 */
package app.oblatix.adddevice;

import android.view.View;
import android.widget.AdapterView;

public class DeviceItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final OblatixDeviceListController fragment;

    public DeviceItemLongClickListener(OblatixDeviceListController fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        OblatixDeviceListController.requestDelete(fragment, position);
        // Returning true marks the long press as consumed, so no normal item click follows it.
        return true;
    }
}
