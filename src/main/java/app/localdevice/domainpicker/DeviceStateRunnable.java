/*
 * Applies one DDNS status to the picker's views on the handler thread. GET_SUCCESS switches
 * between the device list and the empty message based on the active devices, ERROR shows a failure
 * message, and any other status changes nothing.
 */
package app.localdevice.domainpicker;

import android.view.View;

import com.NORLEFEN.NVMS7000.R;
import com.NORLEFEN.NVMS7000.app.CustomApplication;

import java.util.ArrayList;

import app.device.DeviceManager;
import app.device.api.Device;
import app.player.callback.StatusHolder;

public class DeviceStateRunnable implements Runnable {
    public final DeviceStateListener outer;
    public final StatusHolder.Status state;

    public DeviceStateRunnable(DeviceStateListener listener, StatusHolder.Status status) {
        this.outer = listener;
        this.state = status;
    }

    public void run() {
        if (this.state == StatusHolder.Status.GET_SUCCESS)        // 获取DDNS下的设备成功
        {
            // 获取激活的设备
            ArrayList<Device> activeDevices = DeviceManager.getInstance().getActiveDevices();

            // Example: with two active devices, the list layout is shown and the items are rebuilt
            // from them; with zero, the list is hidden and the not-added text is shown.
            if (!activeDevices.isEmpty()) {
                // 有关联的设备
                DomainPickerPopup.getHaveDeviceLayout(this.outer.picker).setVisibility(View.VISIBLE);
                DomainPickerPopup.getNoDeviceLayout(this.outer.picker).setVisibility(View.GONE);
                // 重新加载列表
                DomainPickerPopup.reloadItems(this.outer.picker);
            } else {
                // 没有关联的设备
                DomainPickerPopup.getHaveDeviceLayout(this.outer.picker).setVisibility(View.GONE);
                DomainPickerPopup.getNoDeviceLayout(this.outer.picker).setVisibility(View.VISIBLE);
                DomainPickerPopup.getDdnsInfo(this.outer.picker).setText(CustomApplication.getInstance().getString(R.string.kNotAddAnyDevice));
            }
        } else if (this.state == StatusHolder.Status.ERROR) // 失败
        {
            // On failure only the message text changes; the visibility of the two layouts stays as
            // show or an earlier status left it.
            DomainPickerPopup.getDdnsInfo(this.outer.picker).setText(R.string.kGetDeviceFailed);
        }
    }
}
