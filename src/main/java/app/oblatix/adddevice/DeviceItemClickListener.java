/*
 * Item click handler for the device list: it reads the tapped device from the adapter and opens
 * the device info screen, passing the device's timestamp, name and item count as extras.
 */
package app.oblatix.adddevice;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.NORLEFEN.NVMS7000.ui.control.oblatix.OBLATIXDeviceInfoActivity;

import app.device.api.Device;

public class DeviceItemClickListener implements AdapterView.OnItemClickListener {
    public final OblatixDeviceListController fragment;

    public DeviceItemClickListener(OblatixDeviceListController fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Device item = OblatixDeviceListController.getAdapter(fragment).getItem(position);
        // The timestamp goes in as a long under the id key and the count as an int, so the
        // receiving screen must read them with the matching long and int getters.
        long deviceId = item.getTimestamp();
        String name = item.getName();
        int count = item.getItemCount();
        Intent infoIntent = new Intent(OblatixDeviceListController.getContext(fragment), OBLATIXDeviceInfoActivity.class);
        // These extra keys, spelling included, must match what OBLATIXDeviceInfoActivity reads.
        infoIntent.putExtra("device_item_device_id", deviceId);
        infoIntent.putExtra("device_item_name", name);
        infoIntent.putExtra("device_item_channal_count", count);
        OblatixDeviceListController.getContext(fragment).startActivity(infoIntent);
    }
}
