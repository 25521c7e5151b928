/*
 * Toggles select-all on the scan result screen: each click flips activity.adding, applies it to
 * every row through the adapter, and refreshes the selected-count label.
 */
package app.device.qrcode;

import android.view.View;

import com.NORLEFEN.NVMS7000.ui.control.devices.qrcode.ScanResultActivity;

import app.device.model.DeviceConnectInfo;

import java.util.Iterator;
import java.util.List;

public class SelectAllClickListener implements View.OnClickListener {
    public final ScanResultActivity activity;

    public SelectAllClickListener(ScanResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.adding = !activity.adding;
        activity.adapter.setAllChecked(activity.adding);
        // The count is read back from activity.devices after setAllChecked; with five devices it
        // shows (5) after selecting and (0) after clearing, if the adapter marks those same
        // objects.
        List<DeviceConnectInfo> tmps = activity.devices;
        Iterator<DeviceConnectInfo> it = tmps.iterator();
        int count = 0;
        while (it.hasNext()) {
            DeviceConnectInfo tmp = it.next();
            if (tmp.isSelected()) {
                count += 1;
            }
        }
        activity.countText.setText(String.format("(%d)", count));
    }
}
