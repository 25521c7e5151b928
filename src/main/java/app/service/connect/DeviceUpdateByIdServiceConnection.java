/*
 * When the upgrade service binds, stores its binder in a DevcieUpdateBroadcastReceiver, looks up
 * one device by numeric id in DeviceManager and asks the service to check that device.
 */
package app.service.connect;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.device.api.DeviceDetail;
import app.device.manager.DeviceManager;
import com.NORLEFEN.NVMS7000.app.receiver.DevcieUpdateBroadcastReceiver;
import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.CheckNewerVerisionService;

/**
 * 绑定升级服务后检查指定id的设备
 */
public class DeviceUpdateByIdServiceConnection implements ServiceConnection {
    /**
     * Receiver whose upgrade-service slot is filled on connection.
     */
    public final DevcieUpdateBroadcastReceiver receiver;
    /**
     * Id used for the DeviceManager lookup in onServiceConnected.
     */
    public final long deviceId;

    public DeviceUpdateByIdServiceConnection(DevcieUpdateBroadcastReceiver receiver,long deviceId){
        this.receiver = receiver;
        this.deviceId = deviceId;
    }
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        DevcieUpdateBroadcastReceiver.setUpgradeService(receiver,(CheckNewerVerisionService.UpdateBinder)service);
        // The lookup runs at connect time, not at construction, so it sees the device list as it
        // stands when the binding completes.
        DeviceDetail deviceInfo = DeviceManager.getInstance().getDeviceById(deviceId);
        DevcieUpdateBroadcastReceiver.getUpgradeService(receiver).checkDevice(deviceInfo);
    }

    /**
     * Does nothing, so the receiver keeps the binder it was last given.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
