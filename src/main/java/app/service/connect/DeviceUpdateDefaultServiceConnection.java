/*
 * When the upgrade service binds, stores its binder in a DevcieUpdateBroadcastReceiver and asks
 * the service to check every device that DeviceManager holds.
 */
package app.service.connect;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.device.manager.DeviceManager;
import com.NORLEFEN.NVMS7000.app.receiver.DevcieUpdateBroadcastReceiver;
import com.NORLEFEN.NVMS7000.ui.control.devices.upgrade.CheckNewerVerisionService;

/**
 * 绑定升级服务后检查全部设备
 */
public class DeviceUpdateDefaultServiceConnection implements ServiceConnection {
    /**
     * Receiver whose upgrade-service slot is filled on connection.
     */
    public final DevcieUpdateBroadcastReceiver receiver;
    public DeviceUpdateDefaultServiceConnection(DevcieUpdateBroadcastReceiver receiver){
        this.receiver = receiver;
    }
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Stored before use because the next line reads it back through the receiver's getter.
        DevcieUpdateBroadcastReceiver.setUpgradeService(receiver,(CheckNewerVerisionService.UpdateBinder)service);
         // The device list is taken at connect time, so devices added before binding finishes are
         // included.
         DevcieUpdateBroadcastReceiver.getUpgradeService(receiver).checkDevices(DeviceManager.getInstance().getAllDevices());
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
