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
        ScanResultActivity.setAdding(activity, !ScanResultActivity.isAdding(activity));
        ScanResultActivity.getAdapter(activity).setAllSelected(ScanResultActivity.isAdding(activity));
        List<DeviceConnectInfo> tmps = ScanResultActivity.getDevices(activity);
        Iterator<DeviceConnectInfo> it = tmps.iterator();
        int count = 0;
        while (it.hasNext()) {
            DeviceConnectInfo tmp = it.next();
            if (tmp.isSelected()) {
                count += 1;
            }
        }
        ScanResultActivity.getCountText(activity).setText(String.format("(%d)", count));
    }
}
