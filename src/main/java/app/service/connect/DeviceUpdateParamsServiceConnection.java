/*
 * When the upgrade service binds, stores its binder in a DevcieUpdateBroadcastReceiver and runs a
 * fixed sequence on the service for one device. The service first monitors the device, then starts
 * a delayed check, then downloads the package for the string id, and last sends the updatable
 * notice.
 */
package app.service.connect;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.device.api.DeviceDetail;
import com.NORLEFEN.NVMS7000.app.receiver.DevcieUpdateBroadcastReceiver;
import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.CheckNewerVerisionService;

/**
 * 绑定升级服务后处理指定设备
 */
public class DeviceUpdateParamsServiceConnection implements ServiceConnection {

    public final DevcieUpdateBroadcastReceiver receiver;
    /**
     * Device passed to monitorDevice.
     */
    public final DeviceDetail deviceInfo;
    /**
     * String id passed to downloadPackage; it is kept apart from deviceInfo.
     */
    public final String deviceId;

    public DeviceUpdateParamsServiceConnection(DevcieUpdateBroadcastReceiver receiver,DeviceDetail deviceInfo,String deviceId){
        this.receiver = receiver;
        this.deviceInfo = deviceInfo;
        this.deviceId = deviceId;
    }
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        DevcieUpdateBroadcastReceiver.setUpgradeService(receiver,(CheckNewerVerisionService.UpdateBinder)service);
        // All four calls go to the binder stored on the line above, read back through the getter
        // each time, in this exact order.
        DevcieUpdateBroadcastReceiver.getUpgradeService(receiver).monitorDevice(deviceInfo);
        DevcieUpdateBroadcastReceiver.getUpgradeService(receiver).startDelayedCheck();
        DevcieUpdateBroadcastReceiver.getUpgradeService(receiver).downloadPackage(deviceId);
        DevcieUpdateBroadcastReceiver.getUpgradeService(receiver).notifyUpdatable();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
