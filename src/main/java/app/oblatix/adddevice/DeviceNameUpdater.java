/*
 * Runnable posted by DeviceInfoLoader to show a probe outcome on the add activity. It hides the
 * result layout and dismisses the dialog first, then shows the loader's error when the probe
 * returned nothing, or fills in the name and icon and enables adding when a name is present.
 */
package app.oblatix.adddevice;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.ui.control.oblatix.OBLATIXAddDeviceActivity;

import app.error.ErrorMessages;
import app.ui.helper.DeviceInfoHelper;

public class DeviceNameUpdater implements Runnable {
    public final DeviceInfoLoader parent;

    public DeviceNameUpdater(DeviceInfoLoader loader) {
        this.parent = loader;
    }

    @Override
    public void run() {
        OBLATIXAddDeviceActivity.getQueryResultLayout(parent.activity).setVisibility(View.GONE);
        parent.dialog.dismiss();
        if (OBLATIXAddDeviceActivity.getProbeDeviceInfo(parent.activity) == null) {
            OBLATIXAddDeviceActivity.getQueryResultLayout(parent.activity).setVisibility(View.GONE);
            DeviceInfoHelper.showMessage(parent.activity, ErrorMessages.getInstance().describe(parent.device));
        } else {
            String name = OBLATIXAddDeviceActivity.getProbeDeviceInfo(parent.activity).getDisplayName();
            // An empty or null display name leaves the layout hidden and canAddDevice as it was.
            if (!TextUtils.isEmpty(name)) {
                OBLATIXAddDeviceActivity.getQueryResultLayout(parent.activity).setVisibility(View.VISIBLE);
                // Exactly one available channel picks the single-channel icon; any other count,
                // zero included, picks the equipment icon.
                if (OBLATIXAddDeviceActivity.getProbeDeviceInfo(parent.activity).getAvailableChannelCount() == 1) {
                    OBLATIXAddDeviceActivity.getDeviceIconView(parent.activity).setImageResource(R.mipmap.list_network_equipment_channel);
                } else {
                    OBLATIXAddDeviceActivity.getDeviceIconView(parent.activity).setImageResource(R.mipmap.list_network_equipment);
                }
                OBLATIXAddDeviceActivity.getDeviceNameText(parent.activity).setText(name);
                // Only ever set to true here, never reset, so an earlier successful probe keeps
                // adding enabled.
                parent.activity.canAddDevice = true;
            }
        }
    }
}
