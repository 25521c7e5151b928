/*
 * Toggles the selection of a tapped device row in the scan result list, then updates the row's
 * check box, the selected-device count label and the list.
 */
package app.device.qrcode;

import android.view.View;
import android.widget.AdapterView;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.component.ScanRusultCheckBox;
import com.NORLEFEN.NVMS7000.ui.control.devices.qrcode.ScanResultActivity;

import app.device.model.DeviceConnectInfo;

import java.util.Iterator;
import java.util.List;

public class ScanResultItemClickListener implements AdapterView.OnItemClickListener {
    public final ScanResultActivity activity;

    public ScanResultItemClickListener(ScanResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DeviceConnectInfo info = activity.adapter.getItem(position);
        // A null item leaves everything unchanged.
        if (info != null) {
            ScanRusultCheckBox imageView =
                    (ScanRusultCheckBox) view
                            .findViewById(R.id.scan_result_state_imageview);
            // Deselecting sets check box type 1 and selecting sets type 0.
            if (info.isSelected()) {
                info.setSelected(false);
                imageView.setCheckBoxType(1);
            } else {
                info.setSelected(true);
                imageView.setCheckBoxType(0);
            }

            // The count is recomputed over activity.devices instead of adjusted by one, so it is
            // right only if the adapter's items are these same objects; with three devices, two of
            // them selected, the label shows (2).
            List<DeviceConnectInfo> tmps = activity.devices;
            Iterator<DeviceConnectInfo> it = tmps.iterator();
            int counts = 0;
            while(it.hasNext()) {
                DeviceConnectInfo tmp = it.next();
                if (tmp.isSelected()) {
                    counts += 1;
                }
            }
            activity.countText.setText(String.format("(%d)", counts));
            // Redrawing the rows lets recycled views pick up the new selection state.
            activity.adapter.notifyDataSetChanged();
        }
    }
}
