/*
 * When the upgrade service binds, stores its binder in a DevcieUpdateBroadcastReceiver and asks
 * the service to download the upgrade package for the device id captured at construction.
 */
package app.service.connect;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.NORLEFEN.NVMS7000.app.receiver.DevcieUpdateBroadcastReceiver;
import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.CheckNewerVerisionService;

/**
 * 绑定升级服务后按设备id处理升级包
 */
public class DeviceUpdateStringServiceConnection implements ServiceConnection {
    /**
     * Receiver whose upgrade-service slot is filled on connection.
     */
    public final DevcieUpdateBroadcastReceiver receiver;
    /**
     * String id passed unchanged to downloadPackage.
     */
    public final String deviceId;

    public DeviceUpdateStringServiceConnection(DevcieUpdateBroadcastReceiver receiver, String deviceId){
        this.receiver = receiver;
        this.deviceId = deviceId;
    }
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Stored before use because the next line reads it back through the receiver's getter.
        DevcieUpdateBroadcastReceiver.setUpgradeService(receiver,(CheckNewerVerisionService.UpdateBinder)service);
        DevcieUpdateBroadcastReceiver.getUpgradeService(receiver).downloadPackage(deviceId);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
